package common;

import com.drasalin.irs.model.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Http 
{
	/**
	 * get session value by name; 
	 * @param request
	 * @param session_name 
	 */
	public static String GetSessionValue(HttpServletRequest request,String session_name)
	{
		HttpSession session=request.getSession();//获取会话（session）
		if(session==null) return "";
		
		Object o=session.getAttribute(session_name);
		if(o==null) return "";			
		
		return o.toString();
	}
	
	/**
	 * get parameter value by name; 
	 * @param request
	 * @param parameter_name 
	 */
	public static String GetParameterValue(HttpServletRequest request,String parameter_name)
	{        
		String value=request.getParameter(parameter_name);
		if(value==null) return "";			
		
		return value;
	}
	
	/**
	 * get SessionItem 
	 * @param request
	 */
	public static SessionItem GetSessionItem(HttpServletRequest request)
	{
		return (SessionItem)request.getSession().getAttribute("Static_SessionItem");
	}
	
	/**
	 * set SessionItem 
	 * @param request
	 * @param si
	 */
	public static void SetSessionItem(HttpServletRequest request,SessionItem si)
	{
		request.getSession().setAttribute("Static_SessionItem", si);
	}
	
	/**
	 * get login user value
	 * @param request
	 */
	public static User GetLoginUser(HttpServletRequest request)
	{
		HttpSession session=request.getSession();//获取会话（session）
		if(session==null) return new User();
		
		Object o=session.getAttribute("user");
		if(o==null) return new User();			
		
		return (User) o;
	}
}
