/*
 * Servlet that completes an SSO login. It turns a request ticket into a user nick through CAS or
 * local validation, finds or creates that user, fills the session and redirects to index.jsp with
 * the session id. Dict.Address_sso_cas_enabled, set at startup, picks the path. Both paths
 * redirect to Dict.Address_sso when the ticket is empty or "0" and return "" on any failure, and
 * doGet then stops without writing more.
 */
package com.drasalin.interfaces;

import com.drasalin.config.Dict;
import com.drasalin.irs.controller.TUser;
import com.drasalin.irs.model.User;

import common.Http;
import common.Static;
import common.SessionItem;

import java.io.IOException;
import java.io.StringReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SingleSignOn extends HttpServlet {

	private static final long serialVersionUID = -7958067162301001485L;

	public SingleSignOn() {
		super();
	}

	public void destroy() {
		super.destroy();
	}	
	
	/**
	 * Copies the text of the first cas:user element into the user's nick; with no such element,
	 * the user is returned unchanged.
	 */
	public User SetUser(User user,Document doc)
	{
       NodeList list = doc.getElementsByTagName("cas:user");
       if(list.getLength()==0)
       {
    	   System.out.println("list.length==0");
    	   return user;    	   
       }

       Node username = list.item(0);       
       System.out.println(username.getTextContent());
       user.setNick(username.getTextContent());
       return user;	
	}
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException { 
		String ticket = Http.GetParameterValue(request,"ticket");
		String nick = "";
		if(Dict.Address_sso_cas_enabled)
		{
			nick = doCas(request,response);
		}
		else
		{
			nick = doLocal(request,response);
		}
		// An empty nick means a redirect was already sent or validation failed, so nothing more is
		// written.
		if(nick.equals(""))
		{
			return;	
		}
	       
		HttpSession session = request.getSession();
		
		// A first login through SSO creates the user with type "0" and takes the id that TUser.Add
		// returns.
		User user = TUser.GetUserByNick(nick);
		if(user==null)
		{
			user = new User();
			user.setType("0");
			user.setNick(nick);
			String id = TUser.Add(user);
			user.setId(id);
		}
		user.setPlatform("0");

    	// The session gets both a SessionItem and raw "ticket" and "user" attributes. Logout reads
    	// the ticket value back to pass it on to the SSO logout address.
    	SessionItem si = new SessionItem();
    	si.Userid=user.getId();
    	si.Nick=user.getNick();
    	si.Ticket=ticket;
		si.Logined=true;
		    	
    	Http.SetSessionItem(request,si);
    	session.setAttribute("ticket", ticket);
    	session.setAttribute("user",user);

	    	// The session id in this query string is what Logout later expects as its sid
	    	// parameter.
	    	response.sendRedirect(request.getContextPath()+"/index.jsp?sid="+session.getId());
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		this.doGet(request, response);
	}

	/**
	 * 本地认证模式
	 */      
	public String doLocal(HttpServletRequest request, HttpServletResponse response){
		// In local mode, the user-info document is read straight from the local SSO server with
		// the ticket appended, and the text of its account element is returned as the nick.
		String ticket = Http.GetParameterValue(request,"ticket");
		String ret = "";

		if(ticket.equals(""))
		{
			try {
				response.sendRedirect(Dict.Address_sso);
			} catch (IOException e) { 
				e.printStackTrace();
			}
			return ret;	
			
		}
		// "0" is treated like a missing ticket, and the browser is sent back to the SSO address.
		if(ticket.equals("0"))
		{
			try {
				response.sendRedirect(Dict.Address_sso);
			} catch (IOException e) { 
				e.printStackTrace();
			}	 
			return ret;	
		}
       DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance(); //得到DocumentBuilderFactory对象
       DocumentBuilder db = null;
       try { 
           db = dbf.newDocumentBuilder();//得到解析器对象
       } 
       catch (ParserConfigurationException e) {
           e.printStackTrace();
       }

       try {
    	   String url = Dict.Address_sso_local_userinfo + "&ticket="+ticket;
           Document doc = db.parse(url);//同时也可以是href所指向的URL地址。
           // getElementById only matches attributes typed as ID by the document's DTD or schema,
           // so the server's reply must declare the account id that way for a nick to be found.
           Element account = doc.getElementById("account");
           if(account==null)
           {
        	   System.out.println("account==null");
        	   return ret;
           }
            
           ret = account.getTextContent();
	    }
	    catch (SAXException e) { 
	       e.printStackTrace();
	    } 
	    catch (IOException e) { 
	    	e.printStackTrace();
	    }
        return ret;		
	}

	/**
	 * CAS认证模式
	 */      
	public String doCas(HttpServletRequest request, HttpServletResponse response){
		// In CAS mode, the ticket goes to the serviceValidate address, and the first cas:user
		// element of the reply gives the nick.
		String ticket = Http.GetParameterValue(request,"ticket");
		String ret = "";
		
		if(ticket.equals(""))
		{
			try {
				response.sendRedirect(Dict.Address_sso);
			} catch (IOException e) { 
				e.printStackTrace();
			}
			return ret;	
			
		}
		if(ticket.equals("0"))
		{
			try {
				response.sendRedirect(Dict.Address_sso);
			} catch (IOException e) { 
				e.printStackTrace();
			}	 
			return ret;	
		}
		System.out.println("[---] ticket="+ticket);

		// A null reply from Static.Browser ends validation with "".
		String info = Static.Browser(Dict.Address_sso_cas_validation+"&ticket="+ticket);
		System.out.println(info);
		if(info==null) return ret;
	       //建立一个新的文档构造器工厂
	       DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
	       DocumentBuilder db = null;
	       try { 
	           // CAS responses carry no DOCTYPE; refusing one blocks external entities
	           dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	           //从dbf中获取DocumentBuilder对象
	           db = dbf.newDocumentBuilder();
	       } catch (ParserConfigurationException e) {
	           e.printStackTrace();
	       }
	       Document doc;
	       try {
	           StringReader reader = new StringReader(info);
	           InputSource source = new InputSource(reader);
	           doc = db.parse(source);
	           //解析XML流
	           NodeList list = doc.getElementsByTagName("cas:user");
	           if(list.getLength()==0)
	           {
	        	   System.out.println("list.length==0");
	        	   return "";
	           }
	           Node username = list.item(0);
	           
	           System.out.println(username.getTextContent());
	           ret = username.getTextContent();
	           	       
	       } catch (SAXException e) {
	           e.printStackTrace();
	       } catch (IOException e) {
	           e.printStackTrace();
	       }

	       if(ret.equals(""))
	       {
	    	   return "";	    	   
	       }
	       
           return ret;	
	}

	public void init() throws ServletException { 
	}

}
