package com.drasalin.interfaces.template;

import com.drasalin.irs.controller.TTemplate;
import com.drasalin.irs.model.Template;

import common.Http;
import common.Static;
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

public class Template_Load extends HttpServlet {
	private static final long serialVersionUID = 102619127995717360L;
	/**
	 * Constructor of the object.
	 */
	public Template_Load() {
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
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		doPost(request, response);
	}

	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to post.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		PrintWriter out = response.getWriter();
		String id = Http.GetParameterValue(request, "id");
		Template template = TTemplate.GetTemplate(id);
		// Parse xml
		Document doc = XmlParser.Parse(template.getContent());
		if (doc == null) {
			out.println("{ret: false, msg:'xml error.'}");
			return;
		}
		Element root = doc.getDocumentElement();
		if (root == null) {
			out.println("{ret: false, msg:'xml root is null.'}");
			return;
		}
		//template element
		Node size = XmlParser.FindOne(root, "size");
		if (size == null) {
			out.println("{ret: false, msg:'story size error.'}");
			return;
		}
		Node background = XmlParser.FindOne(root, "background");
		if (background == null) {
			out.println("{ret: false, msg:'story background error.'}");
			return;					
		}
		Node items = XmlParser.FindOne(root, "items");
		if (items == null) {
			out.println("{ret: false, msg:'story items error.'}");
			return;					
		}

		StringBuilder ret = new StringBuilder();
		ret.append("{");
		ret.append("id:'',");
		ret.append("tid: '" + id + "',");
		ret.append("type:'',");
		ret.append("create:'"+Static.Now()+"',");
		ret.append("runtime: " + Static.JsonValue(XmlParser.FindeOneValue(root, "runtime")) + ",");
		ret.append("position:'" + Static.JsonValue(XmlParser.GetAttribute(root, "position")) + "',");
		ret.append("name:'" + Static.JsonValue(XmlParser.GetAttribute(root, "name")) + "',");
		ret.append("style: {");
		ret.append("width: '" + Static.JsonValue(XmlParser.GetAttribute(size, "width")) + "',");
		ret.append("height: '" + Static.JsonValue(XmlParser.GetAttribute(size, "height")) + "',");
		ret.append("background:{");
		ret.append("color:'" + Static.JsonValue(XmlParser.GetAttribute(background, "color")) + "',");
		ret.append("image:'" + Static.JsonValue(XmlParser.GetAttribute(background, "image")) + "'");
		ret.append("}");
		ret.append("},");
		//item element
		ret.append("items:[");
		{
			ArrayList<Node> list = XmlParser.GetChildElements(items);
			int last = list.size() - 1;
			for (int i = 0; i < list.size(); i++) {
				Node item = list.get(i);
				ret.append("{");
				ret.append("id:'" + Static.JsonValue(XmlParser.GetAttribute(item, "id")) + "',");
				ret.append("name:'" + Static.JsonValue(XmlParser.GetAttribute(item, "name")) + "',");
				ret.append("url:'" + Static.JsonValue(XmlParser.GetAttribute(item, "url")) + "',");
				ret.append("type:'" + Static.JsonValue(XmlParser.GetAttribute(item, "type")) + "',");
				ret.append("style:{");
				ret.append("width:'" + Static.JsonValue(XmlParser.GetAttribute(item, "width")) + "',");
				ret.append("height:'" + Static.JsonValue(XmlParser.GetAttribute(item, "height")) + "',");
				ret.append("zIndex:'" + Static.JsonValue(XmlParser.GetAttribute(item, "zIndex")) + "',");
				ret.append("left:'" + Static.JsonValue(XmlParser.GetAttribute(item, "left")) + "',");
				ret.append("top:'" + Static.JsonValue(XmlParser.GetAttribute(item, "top")) + "',");
				ret.append("background:{");
				ret.append("color:'" + Static.JsonValue(XmlParser.GetAttribute(item, "background")) + "'},");
				ret.append("opacity:'" + Static.JsonValue(XmlParser.GetAttribute(item, "opacity")) + "'");
				ret.append("},");
				//内容动画
				ret.append("scroll:{");
				ret.append("enabled: '" + Static.JsonValue(XmlParser.GetAttribute(item, "scroll")) + "',");
				ret.append("direction:'" + Static.JsonValue(XmlParser.GetAttribute(item, "direction")) + "',");
				ret.append("period:'" + Static.JsonValue(XmlParser.GetAttribute(item, "period")) + "'");
				ret.append("},");
				ret.append("content:'");
				ret.append(Static.JsonValue(item.getTextContent()));
				ret.append("'");
				ret.append("}");

				if (i < last) {
					ret.append(",");
				}
			}				
		}
		ret.append("]");
		ret.append("}");

		out.print(ret.toString());
	}

	/**
	 * Initialization of the servlet. <br>
	 *
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
	}

}
