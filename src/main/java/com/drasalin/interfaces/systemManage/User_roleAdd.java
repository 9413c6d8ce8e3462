package com.drasalin.interfaces.systemManage;

import com.drasalin.irs.controller.TRole;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * @function 用户与角色关联保存 
 * @param userid：用户userID
 * @param roleid：角色ID
 * @roleinfo 授权说明
 *
 */
public class User_roleAdd extends HttpServlet {

	/**
	 * Constructor of the object.
	 */
	public User_roleAdd() {
		super();
	}

	/**
	 * Destruction of the servlet. <br>
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doDelete method of the servlet. <br>
	 * 
	 * This method is called when a HTTP delete request is received.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doDelete(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		doGet(request, response);
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
	}
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
PrintWriter out = response.getWriter();
String userid = Http.GetParameterValue(request, "userid");
String roleid = Http.GetParameterValue(request, "roleid");
String roleinfo = Http.GetParameterValue(request, "roleinfo");
if (userid == null || userid.equals("")) {
out.println("{ret: false, msg:'userId null.'}");
return;
}
if (roleid == null || roleid.equals("")) {
out.println("{ret: false, msg:'roleId null.'}");
return;
}
if (roleinfo == null || roleinfo.equals("")) {
out.println("{ret: false, msg:'roleInfo null.'}");
return;
}
// 新增用户角色
String ret = TRole.addUserRoleInformation(userid, roleid, roleinfo);
out.println("{ret:" + !ret.equals("") + ",id:'" + ret + "'}");
System.out.print(ret);
return;

}

}
