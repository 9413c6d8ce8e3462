/*
 * Stores story rows in tb_act, reads them back and renders a story's XML layout document as a
 * standalone HTML page. SaveStory inserts a row when the id is empty and updates it otherwise.
 * GetStory, GetListByPage and getTotalPage read rows back, and ToJsonByPage joins a page count and
 * one page of stories into a JSON-like string. ToHtml walks the children of the root's items
 * element and sends each one, by its numeric type, to one of the GetHtml_ helpers. Each item is
 * wrapped in an absolutely positioned div. Every database method gets a Dbase connection, opens it
 * and closes it in a finally block.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.Story;

import common.Dbase;
import common.Static;
import common.XmlParser;

import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TStory{

	/**
	 * Returns the saved row's id, or an empty string if execution throws. The id must be non-null
	 * because equals is called on it, and getRuntime() must be non-null because toString is called
	 * on it. Runtime is written without quotes, as a number. On insert, status is fixed at 10 and
	 * both locked and type at 0.
	 */
	public static String SaveStory(String id, Story story){
		Dbase db = Dbase.GetConnection();

		StringBuilder sql = new StringBuilder();
		// An empty id selects the insert path. The new id is set on the story before the statement
		// is built, so the caller's object carries the new key.
		if(id.equals("")){
			id = Static.Rndid();
			story.setId(id);
			sql.append("INSERT INTO tb_act ");
			sql.append("(id, is_name, is_userid, is_username, is_url, is_content, is_status, is_locked, is_type, is_size, is_runtime, is_meta, is_created,is_tempid)");
			sql.append("VALUES('");
			sql.append(Static.GetSafeString(story.getId()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getName()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getUserid()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getUsername()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getUrl()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getContent()));
			sql.append("',");
			sql.append("10");
			sql.append(",");
			sql.append("0");
			sql.append(",");
			sql.append("0");
			sql.append(",'");
			sql.append(Static.GetSafeString(story.getSize()));
			sql.append("',");
			sql.append(Static.GetSafeString(story.getRuntime().toString()));
			sql.append(",'");
			sql.append(Static.GetSafeString(story.getMeta()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getCreated()));
			sql.append("','");
			sql.append(Static.GetSafeString(story.getTempid()));
			sql.append("')");
		}else{
			// An update changes only name, content, runtime and meta. User, url, status, lock,
			// type, size, created and tempid keep their stored values.
			sql.append("UPDATE tb_act SET ");
			sql.append("is_name='");
			sql.append(Static.GetSafeString(story.getName()));
			sql.append("',");
			sql.append("is_content='"); 
			sql.append(Static.GetSafeString(story.getContent()));
			sql.append("',");
			sql.append("is_runtime=");
			sql.append(Static.GetSafeString(story.getRuntime().toString()));
			sql.append(",");
			sql.append("is_meta='"); 
			sql.append(Static.GetSafeString(story.getMeta()));
			sql.append("' ");
			sql.append("WHERE id='");
			sql.append(Static.GetSafeString(id));
			sql.append("'");
		}

		// The connection is opened only after the SQL text is built. The finally block closes it
		// on both the success return and the failure return.
		db.Open();
		try {
			db.execute(sql.toString());
		} catch (Exception e) {
			return "";
		}finally{
			db.Close();
		}

		return id;
	}

	/**
	 * Builds the page in one pass. First comes a fixed-size outer div styled from the root's size
	 * and background elements, then one absolutely positioned div per item, in document order.
	 * Attribute values go into the style text as they are, so width 800 and height 600 give
	 * "width:800px; height:600px;".
	 */
	public static String ToHtml(Document doc){
		StringBuilder ret = new StringBuilder();

		Element root = doc.getDocumentElement();

		Node node = null;

		String title = XmlParser.GetAttribute(root, "name");

		node = XmlParser.FindOne(root, "size");
		String story_width = XmlParser.GetAttribute(node, "width");
		String story_height = XmlParser.GetAttribute(node, "height");

		node = XmlParser.FindOne(root, "background");
		String bgcolor = XmlParser.GetAttribute(node, "color");
		String bgimage = XmlParser.GetAttribute(node, "image");
		StringBuilder bodystyle = new StringBuilder();
		bodystyle.append("margin:0; padding:0;");
		bodystyle.append("width:");
		bodystyle.append(story_width);
		bodystyle.append("px; height:");
		bodystyle.append(story_height);
		bodystyle.append("px; background-color:");
		bodystyle.append(bgcolor);
		bodystyle.append(";");
		bodystyle.append("background-image: url(");
		bodystyle.append(bgimage); 
		bodystyle.append(");");

		ret.append("<html>\r\n");

		ret.append("<head>\r\n");
		ret.append("<title>" + Static.HtmlEncoder(title) + "</title>\r\n");
		ret.append("<meta charset=\"utf-8\" />\r\n");
		// The marquee script is loaded in the head, so the marquee function exists when the inline
		// scripts of scrolling text items run inside the body.
		ret.append("<script type='text/javascript' src='../../../../common/marquee.js'></script>");
		ret.append("</head>\r\n");

		ret.append("<body style='margin:0; padding:0;'>\r\n");

		ret.append("<div style='" + bodystyle.toString() +"'>\r\n");

		ret.append("\r\n<!-- END OF ITEMS -->\r\n");

		//items
		ArrayList<Node> list = XmlParser.GetChildElements(XmlParser.FindOne(root,"items"));
		for(int i=0; i<list.size(); i++){
			//item
			Node item = list.get(i);
			// The type picks the renderer in the switch below. A value outside 0 to 4 reaches the
			// default case and leaves the item div empty.
			int type = Static.StringToInt(XmlParser.GetAttribute(item, "type"), 0);

			//position:absolute
			String width = XmlParser.GetAttribute(item, "width");
			String height = XmlParser.GetAttribute(item, "height");
			String left = XmlParser.GetAttribute(item, "left");
			String top = XmlParser.GetAttribute(item, "top");
			String zindex = XmlParser.GetAttribute(item, "zindex");
			String bg = XmlParser.GetAttribute(item, "background");

			StringBuilder itemstyle = new StringBuilder();
			itemstyle.append("position: absolute; margin:0; padding:0;");
			itemstyle.append("left:" + left + "px;");
			itemstyle.append("top:" + top + "px;");
			itemstyle.append("width:" + width + "px;");
			itemstyle.append("height:" + height + "px;");

			// Only text items (type 0) get the item's background attribute in their style.
			if(type == 0)itemstyle.append("background:" + bg + ";");

			itemstyle.append("z-index:" + zindex + ";");

			ret.append("\r\n<!-- ITEM: " + XmlParser.GetAttribute(item, "id") + " -->\r\n");
			// The div id is the item id prefixed with item_. GetHtml_Text's script looks up that
			// same name with getElementById.
			ret.append("<div " + "id='item_" + XmlParser.GetAttribute(item,"id") + "' " + "style='" + itemstyle.toString() + "'>");

			switch(type){
			//text
			case 0:
				ret.append(GetHtml_Text(item));
				break;
			//picture
			case 1:
				ret.append(GetHtml_Picture(item));
				break;
			//video
			case 2:
				ret.append(GetHtml_Video(item));
				break;
			//audio
			case 3:
				ret.append(GetHtml_Audio(item));
				break;
			//office
			case 4:
				ret.append(GetHtml_Office(item));
				break;
			default:
				break;
			}

			// Every item div is closed here, whatever its type, including the empty default case.
			ret.append("</div>\r\n");
		}//next item


		ret.append("\r\n<!-- END OF ITEMS -->\r\n");

		ret.append("\r\n</div>\r\n");// of body

		ret.append("</body>\r\n");

		// The build time from Static.Now() is written as an HTML comment after the body.
		ret.append("<!-- BUILD: " + Static.Now() + " -->\r\n");
		ret.append("</html>\r\n");

		return ret.toString();
	}

	/**
	 * When scroll equals "true", ignoring case, this emits an inline script that calls marquee on
	 * the item's div. The call passes the upper-cased direction, the text content run through
	 * JsonValue, and the period unquoted. Otherwise it returns the element's text content
	 * directly.
	 */
	public static String GetHtml_Text(Node item){
		StringBuilder html = new StringBuilder();

		String scroll = XmlParser.GetAttribute(item,"scroll");
		String id =  XmlParser.GetAttribute(item,"id");
		
		if(scroll.toLowerCase().equals("true")){//marquee
			String direction = XmlParser.GetAttribute(item,"direction").toUpperCase();
			String period = XmlParser.GetAttribute(item,"period");
			
			html.append("<script type='text/javascript'>");
			// The script runs inside the item div, whose opening tag ToHtml has already written,
			// so getElementById finds the element. The script declares a variable named item_<id>.
			html.append(" var item_" + id + "= document.getElementById('item_"+id+"');");
			html.append("marquee(item_"+id+",'"+direction+"' ,'"+Static.JsonValue(item.getTextContent())+"', "+period+");");
			html.append("</script>");
		}
		else {// general text
			html.append(item.getTextContent());
		}
		
		return html.toString();
	}

	/**
	 * The url is appended to a prefix that climbs four directories, so "/upload/a.jpg" becomes
	 * "../../../../upload/a.jpg". The image is stretched to fill the item div.
	 */
	public static String GetHtml_Picture(Node item){
		StringBuilder html = new StringBuilder();

		String url = XmlParser.GetAttribute(item,"url");

		html.append("<img src='../../../.." + url + "' " + "style='border:0; width:100%; height:100%;' " + "alt='' />");

		return html.toString();
	}

	/**
	 * Emits an object element with autostart, stretch-to-fit, no UI and a very large play count.
	 * The object takes the bare item id, while its wrapping div is item_<id>, so the two ids stay
	 * distinct.
	 */
	public static String GetHtml_Video(Node item){
		StringBuilder html = new StringBuilder();
		String url = XmlParser.GetAttribute(item,"url");
		String id =  XmlParser.GetAttribute(item,"id");
		html.append("<object id ='"+ id +"' classid='CLSID:6BF52A52-394A-11d3-B153-00C04F79FAA6' " + "style='border:0; width:100%; height:100%;' " + "alt=''>");
		html.append("<param name='URL' value='../../../.." + url + "'> ");
		html.append("<PARAM NAME='autoStart' VALUE='true'>");
		html.append("<param name='stretchToFit' value='true'>");
		html.append("<PARAM NAME='uiMode' VALUE='none'>");
		html.append("<param name='PlayCount' value='99999999'>");
		html.append("</object>");

		return html.toString();
	}

	/**
	 * Built like the video markup but sized 0 by 0, so nothing shows on the page. The file goes in
	 * the FileName parameter instead of URL.
	 */
	public static String GetHtml_Audio(Node item){
		StringBuilder html = new StringBuilder();
		String url = XmlParser.GetAttribute(item,"url");
		String id =  XmlParser.GetAttribute(item,"id");
		html.append("<object id ='"+ id +"' classid='CLSID:22D6F312-B0F6-11D0-94AB-0080C74C7E95' " + "style='border:0; width:0; height:0;' " + "alt=''>");
		html.append("<param name='FileName' value='../../../.." + url + "'> ");
		html.append("<PARAM NAME='autoStart' VALUE='true'>");
		html.append("<param name='stretchToFit' value='true'>");
		html.append("<PARAM NAME='uiMode' VALUE='none'>");
		html.append("<param name='PlayCount' value='99999999'>");
		html.append("</object>");
		return html.toString();
	}

	/**
	 * Fills the item div with an iframe that uses the same four-level relative prefix as the other
	 * media types.
	 */
	public static String GetHtml_Office(Node item){
		StringBuilder html = new StringBuilder();

		String url = XmlParser.GetAttribute(item,"url");

		//通过iframe在页面中显示Word
		html.append("<iframe  " +
				" src='../../../.." + url + "' " + 
				"style='border:1; width:100%; height:100%;' " + 
				"alt='' ></iframe>");
		return html.toString();
	}

	/**
	 * Returns a Story filled from the row with this id. When no row matches or reading throws
	 * SQLException, it returns a blank new Story, never null. The is_type, is_runtime and
	 * is_locked columns must hold integer text, because Integer.parseInt is applied to them. The
	 * finally block closes the connection on every path.
	 */
	public static Story GetStory(String id){
		Dbase db = Dbase.GetConnection();

		Story story = new Story();
		String sql = "SELECT * FROM tb_act WHERE id='" +  Static.GetSafeString(id) + "'";
		db.Open();
		db.Query(sql);
		try {
			if(db.RecordSet.next())
			{
				story.setId(db.RecordSet.getString("id"));
				story.setName(db.RecordSet.getString("is_name"));
				story.setUserid(db.RecordSet.getString("is_userid"));
				story.setUsername(db.RecordSet.getString("is_username"));
				story.setContent(db.RecordSet.getString("is_content"));
				story.setUrl(db.RecordSet.getString("is_url"));
				story.setStatus(db.RecordSet.getString("is_status"));
				story.setCreated(db.RecordSet.getString("is_created"));
				story.setSize(db.RecordSet.getString("is_size"));
				story.setMeta(db.RecordSet.getString("is_meta"));
				story.setTempid(db.RecordSet.getString("is_tempid"));
				story.setType(Integer.parseInt(db.RecordSet.getString("is_type")));
				story.setRuntime(Integer.parseInt(db.RecordSet.getString("is_runtime")));
				story.setLocked(Integer.parseInt(db.RecordSet.getString("is_locked")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return story;
		}finally{
			db.Close();
		}  

		return story;
	}

	/**
	 * Keys are unquoted. For example, index "2" with 3 pages and two stories gives
	 * {page:{index:2,total:3},items:[{...},{...}]}. A null or blank index means page 1. Any other
	 * index must parse as an int.
	 */
	public static String ToJsonByPage( String index, int pageSize,String userid) {
		StringBuilder ret = new StringBuilder();

		ret.append("{");
		ret.append("page:");
		ret.append("{");

		ret.append("index:" + (index == null||index.trim().equals("")?"1":index) +"," );
		// The total comes from a separate count query, run before the page query at the line that
		// calls GetListByPage.
		int total =  getTotalPage( pageSize, userid);  
		
		ret.append("total:");
		ret.append(total);
		
		ret.append("}," );
		int currentPage;
		if(index == null||index.trim().equals("")){
			currentPage = 1;
		}else{
			currentPage = Integer.parseInt(index);
		}

		ArrayList<Story> list = GetListByPage(currentPage, pageSize, userid);
		ret.append("items:[");
		for(int i=0; i< list.size(); i++){
			ret.append(list.get(i).toJson());
			if(i < list.size()-1)ret.append(",");
		}
		ret.append("]");
		ret.append("}");
		return ret.toString();
	}

	/**
	 * currentPage is 1-based: page 3 with size 10 gives min = 20, so the query ends with LIMIT
	 * 20,10. Only ids are selected, ordered by is_url descending. Each id is loaded in full by
	 * GetStory, which opens its own connection while this one stays open. On an exception, the
	 * stories collected so far are returned.
	 */
	public static ArrayList<Story> GetListByPage(int currentPage, int pageSize,String userid){
		ArrayList<Story> list = new ArrayList<Story>();
		
		Dbase db = Dbase.GetConnection();
		db.Open();
		int min = (currentPage-1)*pageSize;
		String sql = "SELECT id FROM tb_act WHERE is_userid='"+Static.GetSafeString(userid)+"' ORDER BY is_url DESC LIMIT "+min +","+pageSize;
		db.Query(sql);
		try {
			while(db.RecordSet.next()) {
				list.add(TStory.GetStory(db.RecordSet.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}finally{
			db.Close();
		}
		return list;
	}

	/**
	 * Rounds the user's row count up to whole pages. 25 rows at size 10 gives 25 % 10 = 5, so
	 * 25/10 + 1 = 3 pages; 20 rows gives exactly 2; 0 rows gives 0. pageSize must be non-zero for
	 * the modulo. The result stays 0 when no count row is read or reading fails.
	 */
	public static int getTotalPage(int pageSize,String userId){
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("SELECT count(*) FROM tb_act where is_userid = '"+Static.GetSafeString(userId) + "'");
		int tolNum;
		int tolPage=0;
		try {
			if (db.RecordSet.next()) {
				tolNum = db.RecordSet.getInt(1);
				if(tolNum%pageSize==0) {
					tolPage = tolNum / pageSize;
				} else {
					tolPage = tolNum / pageSize+1;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return tolPage;
		}finally{
			db.Close();
		} 
		return tolPage; 
	}
	
	/**
	 * Sets is_status for the given id. A SQLException is only printed, and nothing is returned to
	 * the caller.
	 */
	public static void changeStatus(String id, String status) {
		Dbase db = Dbase.GetConnection();
		db.Open();
		try {
			db.execute("UPDATE tb_act SET is_status = '" + Static.GetSafeString(status) + "' WHERE id ='"+ Static.GetSafeString(id) +"'");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
	}
	
	/**
	 * Returns the id when the delete runs and an empty string when it throws, in the same style as
	 * SaveStory. Open is called inside the try here, so a failure while opening also gives the
	 * empty result.
	 */
	public static String removeStory(String id) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM tb_act WHERE id='");
			sql.append(Static.GetSafeString(id));
			sql.append("'");
			db.Open();
			db.execute(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}finally{
			db.Close();
		}
		return id;
	}

}
