/*
 * Returns one page of shared resources as JSON from TResource.GetJson_ShareResourceListByUser,
 * filtered by limitype. Unlike the per-user list, no user id is passed on to the listing call.
 */
package com.drasalin.interfaces.resourceManage;

import com.drasalin.irs.controller.TResource;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Sharesource extends HttpServlet {
	@Override
	public void destroy() {
		super.destroy(); 
		
	}

	@Override
	public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		 
		
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out=response.getWriter();
		Http.GetLoginUser(request);
		String type=Http.GetParameterValue(request, "limitype");
		if(type==null||type.equals("")){
			out.println("{ret: false, msg:'limitype error.'}");
		}else{
			String pageSize=Http.GetParameterValue(request, "pageSize");
			if(pageSize==null||pageSize.equals("")){
				// The defaults match the per-user list: type "1" gives 18 per page and any other
				// type gives 8. A non-numeric pageSize makes Integer.parseInt throw.
				if(type.equals("1")){
					pageSize="18";
				}else{
					pageSize="8";
				}
			}
			String index=Http.GetParameterValue(request, "index");
			// When index is missing it defaults to "1" and is passed on as text.
			if(index==null||index.equals("")){
				index="1";
			}
			out.print(TResource.GetJson_ShareResourceListByUser(index, Integer.parseInt(pageSize),type));
		}
		
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	 
		
	}

	@Override
	public void init() throws ServletException {
		 
	}

}
