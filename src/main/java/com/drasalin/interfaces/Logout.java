/*
 * Servlet that ends a session only when the sid parameter equals the current session id. It then
 * redirects to the CAS or local SSO logout address, passing the session's ticket. That sid is the
 * one SingleSignOn passes to index.jsp and Login returns.
 */
package com.drasalin.interfaces;

import com.drasalin.config.Dict;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Logout extends HttpServlet {  
	private static final long serialVersionUID = -5973899658632513673L;

	public Logout() { 
		super();
	}

	@Override
	public void destroy() {
		super.destroy(); 
	}

	public void init() throws ServletException {  
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out = response.getWriter();
		String ticket = "";
		String sid = Http.GetParameterValue(request,"sid");
		if(sid.equals(""))
		{
			out.print("{ret:false, msg:'sid is null'}");
			return;	
		}
		// getSession creates a session when none exists, and its fresh id cannot match sid, so
		// such a request gets "sid is invalid".
		HttpSession session = request.getSession();
		if(session==null)
		{
			out.print("{ret:false, msg:'session is null'}");
			return;	
		}
		String sessionid=session.getId(); 
		if(!sessionid.equals(sid))
		{
			out.print("{ret:false, msg:'sid is invalid'}");
			return;	
		}
		// The ticket must be read before invalidate, because an invalidated session's attributes
		// can no longer be read.
		ticket = Http.GetSessionValue(request,"ticket");
		session.invalidate();
		if(Dict.Address_sso_cas_enabled)
		{
			// The logout address already ends with "?service=...", so the ticket is added with
			// "&".
			response.sendRedirect(Dict.Address_sso_cas_logout+"&ticket="+ticket);
		}
		else
		{
			response.sendRedirect(Dict.Address_sso_local_logout+"&ticket="+ticket);
		}
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		this.doGet(request, response);
	}	
}
