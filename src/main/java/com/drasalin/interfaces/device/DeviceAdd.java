/*
 * Registers a device from request parameters: it builds a Client from name, ip and size and stores
 * it through TClient.addClient. It then links the new client id under the position given by posid
 * through TClient.addTreeClient and answers with a JSON-like object. POST runs the same code as
 * GET.
 */
package com.drasalin.interfaces.device;

import com.drasalin.irs.controller.TClient;
import com.drasalin.irs.model.Client;

import common.Http;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeviceAdd extends HttpServlet {
	@Override
	public void destroy() {
		super.destroy(); 
		
	}

	@Override
	public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	
		
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out=response.getWriter();
		String postionId=Http.GetParameterValue(request, "posid");
		String name=Http.GetParameterValue(request, "name");
		String ip=Http.GetParameterValue(request, "ip");
		String size=Http.GetParameterValue(request, "size");
		// Only posid is checked here; name, ip and size go into the Client as received, even when
		// empty.
		if(postionId==null||postionId.equals("")){
			out.println("{ret: false, msg:'postionId null.'}");
			return;
		}
		Client client =new Client();
		client.setName(name);
		client.setAddress(ip);
		client.setSize(size);
		String cid=TClient.addClient(client);
		// An empty id from addClient counts as a failed save, and no tree link is attempted.
		if(cid.equals("")){
			out.println("{ret: false, msg:'save error.'}");
			return;
		}
		String id=TClient.addTreeClient(postionId, cid);
		// ret is true only when addTreeClient returned a non-empty id. cid is reported in both
		// cases, so a client that was saved but not linked still shows, e.g.
		// {ret:false,id:'',cid:'c1'}.
		out.println("{ret:"+!id.equals("")+",id:'"+id+"',cid:'"+cid+"'}");
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	
		doGet(request, response);
		
	}
	
	@Override
	public void init() throws ServletException {
		 
	}

}
