package com.drasalin.interfaces.story;

import com.drasalin.irs.controller.TClientPlayLists;
import com.drasalin.irs.model.ClientPlayLists;
import com.drasalin.irs.model.User;

import common.Http;
import common.XmlParser;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

//分发
public class Story_Send extends HttpServlet {
	private static final CharSequence IP =null;
	public String URL="http://<IP>:52114/control/add.do";

	/**
	 * Destruction of the servlet. <br>
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurs
	 * @throws IOException if an error occurs
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
	/*
	 * {ret:true,id:'ID'}
	 * */
	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurs
	 * @throws IOException if an error occurs
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter out=response.getWriter();

		String source=Http.GetParameterValue(request, "XML");
		String storyid=Http.GetParameterValue(request, "id");
		Document doc=XmlParser.Parse(source);
		if (doc==null) {
			out.println("{ret: false, msg:'xml error.'}");
			return;
		}
		Element root=doc.getDocumentElement();
		System.out.print(root);
		if (root==null) return;
		ClientPlayLists playlist=new ClientPlayLists();

		playlist.setStoryid(storyid);
		
		User user= Http.GetLoginUser(request);
		playlist.setUserid(user.getId());
		playlist.setUsername(user.getName());

		playlist.setMeta(source);
		//模式
		int mode=Integer.parseInt(XmlParser.FindeOneValue(root, "mode"));
		playlist.setMode(mode);
		//计划时间
		Node duration=XmlParser.FindOne(root, "duration");
		Node date=XmlParser.FindOne(duration, "date");
		Node time=XmlParser.FindOne(duration, "time");
		String startdate=XmlParser.FindeOneValue(date, "activation");
		playlist.setStartdate(startdate);
		String stopdate=XmlParser.FindeOneValue(date, "expiration");
		playlist.setStopdate(stopdate);
		String starttime=XmlParser.FindeOneValue(time, "start");
		playlist.setStarttime(starttime);
		String stoptime=XmlParser.FindeOneValue(time, "stop");
		playlist.setStoptime(stoptime);
		//高级模式
		Node cycle=XmlParser.FindOne(root, "cycle");
		int advancedenable=Integer.parseInt(XmlParser.GetAttribute(cycle, "enabled"));
		playlist.setAdvancedenable(advancedenable);
		//播放的终端
		Node clients=XmlParser.FindOne(root, "clients");
		ArrayList<Node> list=	XmlParser.GetChildElements(clients);
		String playid="";
		for (int i = 0; i < list.size(); i++) {
			Node client=list.get(i);
			String playlistid=XmlParser.GetAttribute(client, "id");
			playlist.setPlaylistid(playlistid);
			playid= TClientPlayLists.SavePlayLists(playlist);
			if (playid.equals("")) {
				out.println("{ret: false, msg:'save error.'}");
				return;
			}
		}
		if (advancedenable==1) {
			int advancedmode=Integer.parseInt(XmlParser.FindeOneValue(cycle, "cyclemode"));
			playlist.setAdvancedmode(advancedmode);
			Node plan=XmlParser.FindOne(cycle, "plan");
			ArrayList<Node> item=XmlParser.GetChildElements(plan);
			for (int i = 0; i < item.size(); i++) {
				Node days=item.get(i);
				int playdays=Integer.parseInt(days.getTextContent());
				playlist.setPlaydays(playdays);
				
				if (TClientPlayLists.SavePlayListsAdvancedMode(storyid, playlist).equals("")) {
					out.println("{ret: false, msg:'save error.'}");
					return;
				}
			}		 		
		}
		out.println("{ret:true,id:'"+playid+"'}");
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
	}
	
}
