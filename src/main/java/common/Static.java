/*
 * Static helpers for the current time as text, random strings, simple HTTP GET and POST, text
 * escaping, lenient integer parsing and writing text to a file. Each random helper picks every
 * character on its own from a fixed alphabet using Math.random. The two HTTP helpers return the
 * body read as UTF-8, with each line ending in "\r\n". On any failure they return null instead.
 */
package common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Static 
{
	/*
	 * string Now
	 * get current system time
	 * return value format:yyyy-MM-dd HH:mm:ss
	 */	
	public static String Now()
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return f.format(new Date());
	}
	
	/*
	 * string Timestamp
	 * get timestamp value
	 * return value format:yyyyMMddHHmmss
	 */	
	public static String Timestamp()
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		return f.format(new Date());
	}
	
	/*
	 * string Rndid
	 * get random id
	 * return value format:yyyyMMddHHmmss + 18 length random numbers
	 */	
	public static String Rndid()
	{
		// The result is 14 timestamp digits followed by 18 random digits, 32 characters in all.
		return Timestamp() + RndNum(18);
	}
	
	/*
	 * string Rndid
	 * get random id
	 * @param length length for return; 
	 */	
	public static String Rndid(int length)
	{
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
		String ret = "";
		
		for(int i=0;i<length;i++){
			// Math.random is below 1, so p runs from 0 to 35 and substring(p,p+1) always stays in
			// range.
			int p = (int)(Math.random()*chars.length());
			ret = ret + chars.substring(p,p+1);
		}
		return ret;
	}
	
	/*
	 * string Rndid
	 * @param length for return;
	 * @param type is Enum RndType{RND_NUMBER_ONLY,RND_LETTER_ONLY,RND_ALL}
	 */	
	public static String Rndid(int length,RndType type)
	{
		String chars = " ";
		
		switch(type)
		{
			case RND_NUMBER_ONLY:
				chars = "1234567890";				
				break;
			case RND_LETTER_ONLY:
				chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";				
				break;
			case RND_ALL:
				chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";				
				break;
			default:
				chars = "1234567890";
				break;
		}
		
		String ret = "";
		
		// A length of zero or less skips the loop and returns an empty string.
		for(int i=0;i<length;i++){
			int p = (int)(Math.random()*chars.length());
			ret = ret + chars.substring(p,p+1);
		}
		return ret;
	}
	
	/*
	 * string RndNum
	 * get random numbers
	 * @param length 生成指定长度的随机数字 for return; 
	 */	
	public static String RndNum(int length)
	{
		String chars = "0123456789";
		String ret = "";
		
		for(int i=0;i<length;i++){
			int p = (int)(Math.random()*chars.length());
			ret = ret + chars.substring(p,p+1);
		}
		return ret;
	}
	
	/*
	 * string BuildPath
	 * get route value
	 *return date path :/yyyy/MM/dd/HHmmss
	 */	
	public static String BuildPath()
	{
		SimpleDateFormat f = new SimpleDateFormat("/yyyy/MM/dd/HHmmss");
		return f.format(new Date());
	}
	
	/**
	 * string Browser 
	 * 模拟浏览器提交
	 * @param url
	 */	
	public static String Browser(String url)
	{
		BufferedReader in = null;
		StringBuffer sb = new StringBuffer();
		String line = null; 
		
		try 
		{
			URL u = new URL(url);
			in = new BufferedReader(new InputStreamReader(u.openStream(), "UTF-8"));
			while ((line = in.readLine()) != null) 
			{
				// readLine strips line ends, so "\r\n" is appended to each line, the last one
				// included.
				sb.append(line + "\r\n");
			}
		}			
		catch (Exception e) 
		{
			System.err.println("[Static] Browser: ERROR="+e.getMessage());
			// null, not an empty string, signals a failed fetch, so callers must tell the two
			// apart.
			return null;
		} 
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException ex) 
			{
				
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * string WebPost 
	 * 向网站提交post请求并获取数据
	 * @param url,content
	 */	
	public static String WebPost(String url,String content)
	{
		BufferedReader in = null;
		StringBuilder sb = new StringBuilder();
		String line = null; 
		
		try
		{
			URL u = new URL(url);
			HttpURLConnection con = (HttpURLConnection) u.openConnection();
			con.setRequestMethod("POST");		
			con.setDoOutput(true); 
			con.setDoInput(true);
			con.setUseCaches(false); 
			con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			
			OutputStreamWriter osw=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
			osw.write(content);
			osw.flush();
			osw.close();
			con.disconnect();
			
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			while ((line = in.readLine()) != null) 
			{
				sb.append(line + "\r\n");
			}
		} 
		catch (Exception e) 
		{
			System.err.println("[Static] WebPost: ERROR="+e.getMessage());
			return null;
		}
		finally 
		{
			try 
			{
				if (in != null) 
				{
					in.close();
				}
			}
			catch (IOException ex) 
			{
				
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * string JsonValue 
	 * json数据调整转义
	 */
	public static String JsonValue(String s){
		if(s==null) s="";
		
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again; a'b becomes a\'b.
		s = s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
		
		return s;
	}
	
	/**
	 * int StringToInt 
	 * 字符串转整数
	 */
	public static int StringToInt(String str,int def){
		int ret=def;
		try {
			// A blank string is replaced by the default's text, so it parses back to def; a string
			// that is not a number, such as "abc" with def 5, also returns 5, after a stack trace.
			if(str== null || str.trim().equals("")){
				str=def+"";
				
			}
			ret = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			
			e.printStackTrace();
		}
		
		return ret;
		
	}
	
	/**
	 * string GetSafeString 
	 * 转换为数据安全字符
	 */
	public static String GetSafeString(String s){
		if(s == null){
			return "";
		}
		
		// Single quotes are doubled, so O'Brien becomes O''Brien, and each backslash is doubled.
		s = s.replace("'", "''").replace("\\", "\\\\");
		return s;
	}
	
	/**
	 * string HtmlEncoder 
	 * 转换成html编码字符
	 * @param s
	 */
	public static String HtmlEncoder(String s){
		if(s==null) s="";
		
		// The ampersand is replaced first so that the entities added afterwards are not encoded a
		// second time.
		s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&#34;").replace("'", "&#39;");
		
		return s;
	}
	
	/**
	 * Boolean SaveFile 
	 * 保存字符串为文件
	 * @param content
	 * @param filename
	 */
	public static boolean SaveFile(String content,String filename)  throws IOException   
	{  		
        String[] str=filename.split("/");
    	// Path keeps everything up to and including the last "/"; for example, "a/b/c.txt" gives
    	// "a/b/".
    	String Path=filename.substring(0, filename.length()-str[str.length-1].length());
    	File f=new File(Path);
    	
    	if(!f.exists())
    	{
    		f.mkdirs();
    	}
    		
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(filename)))
        {  // 创建文件输出流  
            // 写入操作  
            out.write(content.getBytes("utf-8"));  
            // 刷新流  
            out.flush();  
            // 关闭流  
            out.close(); 
            
        	return true;
        } 
        catch (IOException e) 
        {             
            e.printStackTrace();
            // Write errors are caught and reported as false rather than thrown.
            return false;
        } 
	}
}
