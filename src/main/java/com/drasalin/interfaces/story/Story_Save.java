/*
 * Saves a story posted as XML. The root id decides between creating a new story, with a generated
 * id and page path, and updating an existing one whose url comes from the XML. The record goes to
 * TStory.SaveStory; only after that succeeds is the parsed document rendered by TStory.ToHtml and
 * written as a page under Dict.Path_Story. GET only prints a placeholder HTML page.
 */
package com.drasalin.interfaces.story;

import com.drasalin.config.Dict;
import com.drasalin.irs.controller.TStory;
import com.drasalin.irs.model.Story;
import com.drasalin.irs.model.User;

import common.Http;
import common.Static;
import common.XmlParser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Story_Save extends HttpServlet {

	private static final long serialVersionUID = -2885432159873873706L;

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		out.println("<HTML>");
		out.println("  <HEAD><TITLE>A Servlet</TITLE></HEAD>");
		out.println("  <BODY>");
		out.print("    This is ");
		out.print(this.getClass());
		out.println(", using the GET method");
		out.println("  </BODY>");
		out.println("</HTML>");
		out.flush();
		out.close();
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {	
		
		
		
		String tid= Http.GetParameterValue(request, "tid");
		String source=Http.GetParameterValue(request, "xml");
		System.out.println("["+Static.Now()+"] tid:"+tid);
		System.out.println("["+Static.Now()+"] xml:"+source);
		System.out.println("");

		PrintWriter out=response.getWriter();
		// The text is parsed before the {%URL%} placeholder is replaced in source. As a result,
		// the stored content carries the new url, but the HTML built later from doc comes from the
		// text as posted.
		Document doc=XmlParser.Parse(source);
		if (doc==null) {
			out.println("{ret: false, msg:'xml error.'}");
			return;
		} 
		Element root=doc.getDocumentElement();
		String url="";
		// If the document has no root element, the request ends without any response body.
		if (root==null) return;

		String id=XmlParser.GetAttribute(root, "id");
		System.out.println("saveid="+id);
		
		Story story=new Story();
		// An empty id attribute marks a new story: it gets an id from Static.Rndid and a url of
		// Static.BuildPath() plus ".htm". String.replace then puts that url into every {%URL%}
		// placeholder in the stored text.
		if ( id.equals("")) {
			story.setId(Static.Rndid());
			url=Static.BuildPath()+".htm";
			source=source.replace("{%URL%}", url);
			story.setUrl(url);
		}else {
			// For an existing story, the url is taken from the url child element exactly as sent.
			url=XmlParser.FindeOneValue(root, "url");
			story.setId(id);
			story.setUrl(url);
		}
		System.out.println("save_url="+url);
		String file=Dict.Path_Story+"/"+story.getUrl();
		// The page path must resolve inside Dict.Path_Story. A url such as ../x.htm that leaves
		// the folder is refused before anything is saved or written.
		if (!isInsideFolder(Dict.Path_Story, file)) {
			out.println("{ret: false, msg:'url error.'}");
			return;
		}
		// The runtime is fixed at 300 here rather than read from the posted XML.
		String runtime="300";
		User user= Http.GetLoginUser(request);
		String name=XmlParser.GetAttribute(root, "name");
		story.setName(name);
		story.setUserid(user.getId());
		story.setUsername(user.getName());
		story.setContent(source);
		story.setRuntime(Integer.parseInt(runtime));
		story.setTempid(tid);
		// SaveStory receives the id from the XML, which is empty for a new story, along with the
		// story object that holds the generated id. An empty return stops the request before the
		// page file is written.
		if (TStory.SaveStory(id, story).equals("")) {
			out.println("{ret: false, msg:'save error.'}");
			return;
		}
		
		String html=TStory.ToHtml(doc);
		Static.SaveFile(html, file);
		
		out.println("{ret: true, id:'"+story.getId()+"', url:'"+url+"'}");

}

	/**
	 * Compares canonical paths, which resolve .. segments and existing symbolic links. The target
	 * must start with the folder plus a separator and be strictly longer, so a sibling such as
	 * /data/story2 does not pass for /data/story, and the folder itself is rejected.
	 */
	private static boolean isInsideFolder(String folder, String file) throws IOException {
		String base = new File(folder + "/").getCanonicalPath();
		String target = new File(file).getCanonicalPath();
		// A root path such as / or C:\ already ends with a separator and is left unchanged.
		if (!base.endsWith(File.separator) && !base.endsWith("\\")) {
			base = base + File.separator;
		}
		return target.startsWith(base) && target.length() > base.length();
	}
	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException if an error occurs
	 */
	public void init() throws ServletException {
	}
}
