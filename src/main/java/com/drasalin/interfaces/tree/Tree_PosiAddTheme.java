package com.drasalin.interfaces.tree;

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
 * @function 位置维护模版关联
 * @param posid
 *            位置ID（树节点）
 * @param themeid
 *            模板ID（树节点）
 */
public class Tree_PosiAddTheme extends HttpServlet {

	/**
	 * Constructor of the object.
	 */
	public Tree_PosiAddTheme() {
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
		String posId = Http.GetParameterValue(request, "posid");
		String themeId = Http.GetParameterValue(request, "themeid");
		PrintWriter out = response.getWriter();
		
		if (posId.equals("")) {
			out.println("{ret:false, msg:'posid is null.'}");
			return;
		}

		if (themeId.equals("")) {
			out.println("{ret:false, msg:'themeid is null.'}");
			return;
		}
		String id = TTree.addPositionTheme(posId, themeId);
		out.println("{ret:" + !id.equals("") + ",id:'" + id + "'}");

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
