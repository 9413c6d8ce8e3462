package com.drasalin.interfaces.systemManage;

import com.drasalin.irs.controller.TTree;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * @function 功能与角色关联
 * @param roleid
 *            角色ID,modid模块ID（树节点）,level（树节点的层级）,parentid（父节点）
 */
public class Funct_RoleAdd extends HttpServlet {

	/**
	 * Constructor of the object.
	 */
	public Funct_RoleAdd() {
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
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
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
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String roleid = Http.GetParameterValue(request, "roleid");
		String modelid = Http.GetParameterValue(request, "modid");
		String level = Http.GetParameterValue(request, "level");
		String parentId = Http.GetParameterValue(request, "parentid");
		PrintWriter out = response.getWriter();
		String id = "";
		if (roleid == null || roleid.equals("")) {
			out.println("{ret:false, msg:'roleid is required.'}");
			return;
		}

		if (modelid == null || modelid.equals("")) {
			out.println("{ret:false, msg:'modId is required.'}");
			return;
		}
		if (level.equals("1")) // 模块与角色关联
		{
			id = TTree.addRoleTree(roleid, modelid);
		}

		if (level.equals("2")) // 功能与角色关联
		{
			id = TTree.addFunctModelRole(modelid, roleid, parentId);
		}

		out.println("{ret:" + !id.equals("") + ",id:'" + id + "'}");

		return;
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

}
