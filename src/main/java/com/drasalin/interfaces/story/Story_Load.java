/*
 * Loads a stored story by id through TStory.GetStory, parses its XML content and rewrites it as a
 * JavaScript-style object literal with unquoted keys and single-quoted strings. The root's tid and
 * name attributes and its runtime and url child values become the top-level fields. The size and
 * background elements give the page style, and each child element of items becomes one entry. If a
 * required element is missing, an error object is sent instead. GET delegates to POST.
 */
package com.drasalin.interfaces.story;

import com.drasalin.irs.controller.TStory;
import com.drasalin.irs.model.Story;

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

public class Story_Load extends HttpServlet {

	private static final long serialVersionUID = 4945419008805043419L;

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request,response);
	}

	/*
	 * 故事数据加载，返回故事内容的 JSON
	 * */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String id=Http.GetParameterValue(request, "id");
		Story story=TStory.GetStory(id);
		PrintWriter out=response.getWriter();
		
		// A null result from XmlParser.Parse is reported as unparsable story content.
		Document doc=XmlParser.Parse(story.getContent());
		if (doc==null) {
			out.println("{ret: false, msg:'xml error.'}");
			return;
		}
		Element root=doc.getDocumentElement();
		if (root==null) {
			out.println("{ret: false, msg:'xml root is null.'}");
			return;
		}
		// size, background and items are required and checked in that order. The first one missing
		// decides the error message, and nothing else is written.
		Node size=XmlParser.FindOne(root, "size");
		if (size==null) {
			out.println("{ret: false, msg:'story size error.'}");
			return;
		}
		Node background=XmlParser.FindOne(root, "background");
		if (background==null) {
			out.println("{ret: false, msg:'story background error.'}");
			return;
		}
		Node items=XmlParser.FindOne(root, "items");
		if (items==null) {
			out.println("{ret: false, msg:'story items error.'}");
			return;
		}
		
		StringBuilder ret=new StringBuilder();
		ret.append("{");
		// Each value passes through Static.JsonValue before it is placed between the quotes of the
		// output.
		ret.append("id:'"+Static.JsonValue(id)+"',");
		ret.append("tid: '"+Static.JsonValue(XmlParser.GetAttribute(root, "tid"))+"',");
		ret.append("name:'"+Static.JsonValue(XmlParser.GetAttribute(root, "name"))+"',");
		// runtime is written without quotes, so a runtime text of 300 comes out as runtime: 300, a
		// bare value rather than a string.
		ret.append("runtime: "+Static.JsonValue(XmlParser.FindeOneValue(root, "runtime"))+",");
		ret.append("url:'"+Static.JsonValue(XmlParser.FindeOneValue(root, "url"))+"',");
		
		ret.append("style:{");
		ret.append("width: '"+Static.JsonValue(XmlParser.GetAttribute(size, "width"))+"',");
		ret.append("height: '"+Static.JsonValue(XmlParser.GetAttribute(size, "height"))+"',");
		ret.append("background:{");
		ret.append("color:'"+Static.JsonValue(XmlParser.GetAttribute(background, "color"))+"',");
		ret.append("img:'"+Static.JsonValue(XmlParser.GetAttribute(background, "image"))+"'");
		ret.append("}");
		ret.append("},");
		
		ret.append("items:[");
		ArrayList<Node> list=XmlParser.GetChildElements( items);
		// last holds the final index so that commas go only between items. With three items,
		// commas follow items 0 and 1; an empty items element gives items:[].
		int last=list.size()-1;
		for (int i = 0; i < list.size(); i++) {
			Node item=list.get(i);
			ret.append("{");
			// Each item's fields, including its style, are read from attributes of the item
			// element itself. XML attribute names are case-sensitive, so zIndex must match
			// exactly.
			ret.append("id:'"+Static.JsonValue(XmlParser.GetAttribute(item, "id"))+"',");
			ret.append("name:'"+Static.JsonValue(XmlParser.GetAttribute(item, "name"))+"',");
			ret.append("url:'"+Static.JsonValue(XmlParser.GetAttribute(item, "url"))+"',");
			ret.append("type:'"+Static.JsonValue(XmlParser.GetAttribute(item, "type"))+"',");
			ret.append("style:{");
			ret.append("width:'"+Static.JsonValue(XmlParser.GetAttribute(item, "width"))+"',");
			ret.append("height:'"+Static.JsonValue(XmlParser.GetAttribute(item, "height"))+"',");
			ret.append("zIndex:'"+Static.JsonValue(XmlParser.GetAttribute(item, "zIndex"))+"',");
			ret.append("left:'"+Static.JsonValue(XmlParser.GetAttribute(item, "left"))+"',");
			ret.append("background:'"+Static.JsonValue(XmlParser.GetAttribute(item, "background"))+"',");
			ret.append("opacity:'"+Static.JsonValue(XmlParser.GetAttribute(item, "opacity"))+"'");
			ret.append("},");
			ret.append("content:'");
			// getTextContent joins the text of the item and of all its descendants, so nested
			// markup in an item ends up flattened into content.
			ret.append(Static.JsonValue(item.getTextContent()));
			ret.append("'");
			ret.append("}");
			if (i<last) {
				ret.append(",");
			}
		}
		ret.append("]");
		ret.append("}");
	
			// The whole object is written in one print call, without a trailing line break.
			out.print(ret.toString());
		
		
	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException if an error occure
	 */
	public void init() throws ServletException {
	}

}
