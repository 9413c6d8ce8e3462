package com.drasalin.interfaces.client;

import com.drasalin.config.Dict;

import common.Dbase;
import common.Http;
import common.Static;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//设备心跳包
public class Heartbeat extends HttpServlet {

	/*
	 * ERROR: id is null. ERROR: SQL=sql OK
	 */
	private static final long serialVersionUID = 7837154133983221133L;

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		PrintWriter out=response.getWriter();

		String address=request.getRemoteHost();
		String id=Http.GetParameterValue(request, "id");

		if (id.equals("")){
			out.println("ERROR: id is null.");
			return;
		}

		Dbase db=Dbase.GetLite(Dict.Database_Cache);
		db.Open();
		db.Query("SELECT * FROM [tb_client_status] WHERE [id]='"+Static.GetSafeString(id)+"';");
		String sql="";
		try {
			if (db.RecordSet.next()) {
				sql="UPDATE [tb_client_status] SET [heartbeat]=datetime('now','localtime','+1 minute') WHERE [id]='"+Static.GetSafeString(id)+"'";

			}else{
				sql="INSERT INTO [tb_client_status] ([id], [name], [address], [heartbeat]) VALUES('"+Static.GetSafeString(id)+"','', '"+Static.GetSafeString(address)+"', datetime('now','localtime','+1 minute'))";
			}
			db.Reset();
			db.execute(sql);
			out.println("OK");
		} catch (SQLException e) {
			out.println("ERROR: SQL="+sql);
		}finally{
			db.Close();
		}		
	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
	}

}
