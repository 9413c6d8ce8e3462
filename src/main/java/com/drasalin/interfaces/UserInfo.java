/*
 * Servlet that reports the logged-in user as an object literal with the session id and the user's
 * id and name. The id and name are each passed through Static.GetSafeString. POST is handled the
 * same as GET.
 */
package com.drasalin.interfaces;

import com.drasalin.irs.model.User;

import common.Http;
import common.Static;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserInfo extends HttpServlet {
	private static final long serialVersionUID = -3876118866741266666L;

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		User user = Http.GetLoginUser(request);
		PrintWriter out = response.getWriter();
		String sid = "";
		HttpSession session = request.getSession();
		// getSession creates a session if none exists, so sid normally holds the current session
		// id.
		if(session!=null) sid = session.getId();
		StringBuilder sb = new StringBuilder();
		sb.append("{sid:'");
		sb.append(sid);
		sb.append("',user:{");
		sb.append("id:'");
		sb.append(Static.GetSafeString(user.getId()));
		sb.append("',name:'");
		sb.append(Static.GetSafeString(user.getName()));
		sb.append("'}}");
		out.println(sb.toString());
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		this.doGet(request,response);
	}
}
