/*
 * Links a role to a client through TClient.addClientRole, using the roleid and clientid request
 * parameters, and reports the new link id; POST is handled as GET.
 */
package com.drasalin.interfaces.device;

import com.drasalin.irs.controller.TClient;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeviceAddRole extends HttpServlet {

	@Override
	public void destroy() {
		super.destroy(); 
		
	}

	@Override
	public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	
		
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String roleId=Http.GetParameterValue(request, "roleid");
		String clientId=Http.GetParameterValue(request, "clientid");
		PrintWriter out=response.getWriter();
		// Both parameters must be non-empty. roleid is checked first, so a request missing both
		// gets only the roleid message.
		if(roleId==null||roleId.equals("")){
			out.println("{ret:false, msg:'roleid is required.'}");
			return;
		}
		if(clientId==null||clientId.equals("")){
			out.println("{ret:false, msg:'treeid is required.'}");
			return;
		}
		
		String id=TClient.addClientRole(roleId, clientId);
		
		// An empty id from addClientRole means nothing was stored and yields ret:false.
		out.println("{ret:"+!id.equals("")+",id:'"+id+"'}");
		
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
	@Override
	public void init() throws ServletException {
	}

}
