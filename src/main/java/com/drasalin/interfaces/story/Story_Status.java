/*
 * Changes a story's status through TStory. The stored status is read as a first character that
 * gates any change, followed by the current value. Only a new value of 0 or 1 is accepted, and it
 * is stored as that first character followed by the new value. POST is handled as GET.
 */
package com.drasalin.interfaces.story;

import com.drasalin.irs.controller.TStory;
import com.drasalin.irs.model.Story;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Story_Status extends HttpServlet {

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void doDelete(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		 
		
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		PrintWriter out= response.getWriter();
		String status=Http.GetParameterValue(request, "status");
		String storyid=Http.GetParameterValue(request, "id");
		Story story=null;
		String staStr="";
		String firstStr="";
		String endStr="";
		if(status!=null&&!status.equals("")){
			// status must parse as an integer, since Integer.parseInt throws on other text; any
			// number other than 0 or 1 gets the story error.
			int sta=Integer.parseInt(status);
			if(sta==0||sta==1){
				 
					story=TStory.GetStory(storyid);
					 	staStr=story.getStatus(); 
					 	// Example: a stored status of "11" splits into first "1" and end "1".
					 	// Requesting 0 stores "10", while requesting 1 is refused as unchanged.
					 	// substring(0, 1) needs a non-empty stored status.
					 	firstStr=staStr.substring(0, 1);
					 	endStr=staStr.substring(1);
					// A first character of "0" blocks any change, whatever value is requested.
					if("0".equals(firstStr)){
						out.print("{ret:false,mes:'未审核状态，不能修改！'}");
					}else{
						if(status.equals(endStr)){
							out.println("{ret:false,mes:'状态相同，不能修改！'}");
						}else{
							TStory.changeStatus(storyid, firstStr+status);
							out.println("{ret:true,mes:'修改成功！'}");
						}
						
					}
				  
			}else{
				out.println("{ret: false, msg:'story error.'}");
			}
		}else{
			out.println("{ret: false, msg:'story null.'}");
		}
		
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGet(request, response);
	}

	@Override
	public void init() throws ServletException {
	}

}
