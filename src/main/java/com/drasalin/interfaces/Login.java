/*
 * Servlet that checks a username and password and, on success, records the login in the HTTP
 * session. It replies with a small object literal carrying ret and msg, plus the user id and
 * session id when logged in. A session already marked as logged in is answered at once, without
 * checking the credentials. The name admin is compared against Dict.Admin_Pass, while every other
 * name, and a failed admin attempt, is looked up through TUser.GetUserByNick.
 */
package com.drasalin.interfaces;

import com.drasalin.config.Dict;
import com.drasalin.irs.controller.TUser;
import com.drasalin.irs.model.User;
import com.sun.org.apache.xml.internal.security.utils.Base64;

import common.Http;
import common.SessionItem;
import common.Static;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Login extends HttpServlet {
	private static final long serialVersionUID = -565864448859397900L;

	public Login() { 
		super();
	}

	@Override
	public void destroy() {
		super.destroy(); 
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException { 
		this.doPost(request, response);
	}
 
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out = response.getWriter();
		HttpSession session = request.getSession();
		String username = request.getParameter("username");
		String password = request.getParameter("password");

		// Missing and empty values get the same message, so a client cannot tell them apart.
		if(username==null)
		{
			out.print("{ret: false, msg:'username is null.'}");
			return;	
		}
		if(username.equals(""))
		{
			out.print("{ret: false, msg:'username is null.'}");
			return;	
		}

		if(password==null)
		{
			out.print("{ret: false, msg:'password is null.'}");
			return;	
		}
		if(password.equals(""))
		{
			out.print("{ret: false, msg:'password is null.'}");
			return;	
		}

		// Replies with the current session's user even when the submitted credentials name someone
		// else.
		SessionItem si = Http.GetSessionItem(request);
		if(si!=null)
		{
			if(si.Logined)
			{
				User user = Http.GetLoginUser(request);
				
				out.print("{ret: true, msg: 'OK', userid:'"+user.getId()+"', sid: '"+session.getId()+"'}");
				return;
			}

		}

		if(username.equals("admin"))
			{
				// Both sides are Base64 text: the password "abc" encodes to "YWJj" and must equal
				// the value initPath stored.
				if(Dict.Admin_Pass.equals(Base64.encode(password.getBytes())))
				{
					User user = new User();

					user.setId("admin");
					user.setName("超级管理员");
					user.setPlatform("0");
					user.setType("-");

					// This branch sets only Logined and Nick on the item. Unlike the local branch,
					// it sets no Userid, no Ticket and no "logined" attribute.
					SessionItem s_item = new SessionItem();

					s_item.Logined=true;
					s_item.Nick="admin";

					session.setAttribute("user",user);

					Http.SetSessionItem(request,s_item);

					out.print("{ret: true, msg: 'OK', userid:'"+user.getId()+"', sid: '"+session.getId()+"'}");
					return;
				}
			}

			// Reached for non-admin names and also for admin with a wrong password, so a stored
			// user named admin can still log in here.
			User user = TUser.GetUserByNick(username);

			System.out.println("[ "+Static.Now()+" ] [LOGIN] "+username);

			if(user!=null)
			{
				//此处需要配置更完善的加密策略
				if(user.getPassword().equals(Base64.encode(password.getBytes())))
				{
					// Type "0" is set on the loaded user before it goes into the session. Ticket
					// "local" marks a login made here rather than through SingleSignOn.
					user.setType("0");

					session.setAttribute("logined","1");
					session.setAttribute("user",user);
	 
					si = new SessionItem();
					si.Userid=user.getId();
					si.Nick=user.getNick();
					si.Ticket="local";
					si.Logined=true;

					Http.SetSessionItem(request,si);

					out.print("{ret: true, msg: 'OK', userid:'"+user.getId()+"', sid: '"+session.getId()+"'}");
					return;
				}
			}	
			// An unknown user and a wrong password get the same reply.
			out.print("{ret: false, msg: ''}");
	}
	public void init() throws ServletException { 
	}
}
