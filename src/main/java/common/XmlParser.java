/*
 * Parses XML text into a DOM and reads it with null-tolerant helpers: lookups on a missing node
 * yield null, an empty string or an empty list instead of throwing, so calls can be chained on a
 * missing node.
 */
package common;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser 
{
	/**
	 * Document Parse 
	 * 解析xml字符串，为空或格式错误时返回null
	 * @param source
	 */
	public static Document Parse(String source)
	{
		if(source==null) return null;
		
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 故事与模板不带DOCTYPE，拒绝它即可阻止外部实体
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(new InputSource(new StringReader(source)));
		}
		catch(Exception e)
		{
			// Any failure, a malformed document or a refused DOCTYPE alike, yields null, so
			// callers cannot tell them apart.
			return null;
		}
	}
	
	/**
	 * Node FindOne 
	 * 查找第一个指定名称的子元素，没有时返回null
	 * @param parent
	 * @param name
	 */
	public static Node FindOne(Node parent,String name)
	{
		ArrayList<Node> list = GetChildElements(parent);
		for(int i=0;i<list.size();i++)
		{
			// Only direct element children are searched, matched by their full node name; the
			// first match in document order wins.
			if(list.get(i).getNodeName().equals(name)) return list.get(i);
		}
		return null;
	}
	
	/**
	 * String FindeOneValue 
	 * 第一个指定名称的子元素的文本，没有时返回""
	 * @param parent
	 * @param name
	 */
	public static String FindeOneValue(Node parent,String name)
	{
		Node node = FindOne(parent,name);
		if(node==null) return "";
		
		// getTextContent joins the text of all descendants, so a child with nested elements yields
		// their text run together.
		return node.getTextContent();
	}
	
	/**
	 * String GetAttribute 
	 * 读取属性值，没有时返回""
	 * @param node
	 * @param name
	 */
	public static String GetAttribute(Node node,String name)
	{
		if(!(node instanceof Element)) return "";
		
		// DOM getAttribute returns an empty string for an absent attribute too.
		return ((Element)node).getAttribute(name);
	}
	
	/**
	 * ArrayList GetChildElements 
	 * 所有子元素，为null时返回空列表
	 * @param parent
	 */
	public static ArrayList<Node> GetChildElements(Node parent)
	{
		ArrayList<Node> list = new ArrayList<Node>();
		if(parent==null) return list;
		
		NodeList children = parent.getChildNodes();
		for(int i=0;i<children.getLength();i++)
		{
			// Text, whitespace and comment nodes between tags are skipped, so formatting does not
			// shift the list.
			if(children.item(i).getNodeType()==Node.ELEMENT_NODE) list.add(children.item(i));
		}
		return list;
	}
}
