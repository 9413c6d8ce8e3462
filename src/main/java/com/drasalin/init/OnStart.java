/*
 * Servlet whose init fills Dict from the class-path root, the servlet context and cfg.ini. It then
 * records startup values in tb_config, prepares a cache table and writes the tree JSON. The steps
 * share state only through Dict, so their order matters: Path_Config must be set before cfg.ini is
 * read, the connection string must be loaded before any Config is built, and Address_sso_service
 * must be encoded before initPath stores it.
 */
package com.drasalin.init;

import com.drasalin.config.Config;
import com.drasalin.config.Dict;
import com.drasalin.irs.controller.TTree;
import com.sun.org.apache.xml.internal.security.utils.Base64;

import common.Dbase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class OnStart extends HttpServlet {
	private static final long serialVersionUID = -7706040662985995237L;

	public OnStart() { 
		super();
	}
	@Override
	public void destroy() {
		super.destroy(); 
	}	
	/**
	 * 初始化
	 */	
	@Override
	public void init() throws ServletException { 		 
		 // loadConfig appends "cfg.ini" to this path with no separator, so cfg.ini is read from
		 // the class-path root.
		 Dict.Path_Config=this.getClass().getResource("/").getPath();
		 Dict.Path_Static=this.getServletConfig().getServletContext().getRealPath("/static");
		 Dict.Path_Story=this.getServletConfig().getServletContext().getRealPath("/var/html");
		 System.out.println("Path_Story="+Dict.Path_Story);
		 System.out.println("Init Config...");
		 // loadConfig runs first because Config copies Dict.Database_ConnectionString at
		 // construction, and initPath builds a Config.
		 loadConfig();
		 initPath();
		 initMemoryDatabase();
		 buildTree();
		 System.out.println("Init Config OK.");
 	}
	private void initPath(){
		Config cfg = new Config("SYSTEM");
		
		cfg.Open();
		cfg.SetValue("server.start", common.Static.Now());
		cfg.SetValue("server.path", "系统路径");
		cfg.SetValue("server.path.config", Dict.Path_Config);
		cfg.SetValue("server.path.static", Dict.Path_Static);
		cfg.SetValue("server.sso", "统一身份认证系统参数");
		cfg.SetValue("server.sso.service", Dict.Address_sso_service);
		// The admin password is seeded only while tb_config holds none. On the first start,
		// cfg.ini admin.password=abc is stored as "YWJj"; later starts keep the stored value and
		// ignore cfg.ini. Either way, Dict.Admin_Pass ends up holding the stored encoded value.
		String adminPass=cfg.GetValue("admin.password");
		if(adminPass.equals(""))cfg.SetValue("admin.password", Base64.encode(Dict.Admin_Pass.getBytes()));
		Dict.Admin_Pass=cfg.GetValue("admin.password");
		cfg.Close();
	}	
	private void initMemoryDatabase(){
		// The cache path comes from cfg.ini or from the Dict default.
		Dbase db = Dbase.GetLite(Dict.Database_Cache);
		db.Open();
		try {
			db.execute("CREATE TABLE tb_client_status ([id] Primary Key, [name], [address], [heartbeat]);");
		} catch (SQLException e) {
			// the cache file keeps the table from an earlier start
		}
		db.Close();

		System.out.println("Init MemoryDatabase OK.");
	}		
	private void buildTree(){
		TTree tree = new TTree();

		// Path_Static was set at the start of init from the context's /static folder, so tree.json
		// is written into that folder.
		tree.SaveTo(Dict.Path_Static+"/tree.json");

		System.out.println("Build Tree OK.");
	}	
	private void loadConfig(){
		
		String p = Dict.Path_Config;
		InputStream in = null;
		try {
			in = new FileInputStream(p+"cfg.ini");
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		}
		Properties property = new Properties();
		try {
			property.load(in);
			in.close();
		} catch (IOException e) { 
			e.printStackTrace();
		}
		try {
			// Encoding once here lets every SSO address below embed the service as a query value;
			// for example "a b/c" becomes "a+b%2Fc".
			Dict.Address_sso_service = URLEncoder.encode(property.getProperty("sso.service"),"utf-8");
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		}
		Dict.Database_ConnectionString = property.getProperty("database.url");	
		Dict.Database_Cache = property.getProperty("database.cache", Dict.Database_Cache);
		//管理员初始密码，首次启动时写入
		Dict.Admin_Pass = property.getProperty("admin.password", "");
		// Only the exact value "1" turns CAS on; any other value selects the local SSO addresses.
		Dict.Address_sso_cas_enabled =  property.getProperty("sso.cas.enabled").equals("1");
		Dict.Address_sso_cas = property.getProperty("sso.cas");
		// Each address is a base plus a path and "?service=...", so later code adds further
		// parameters with "&", as Logout and SingleSignOn do with the ticket.
		Dict.Address_sso_cas_login = Dict.Address_sso_cas + "/login?service=" + Dict.Address_sso_service;
		Dict.Address_sso_cas_validation = Dict.Address_sso_cas + "/serviceValidate?service=" + Dict.Address_sso_service;
		Dict.Address_sso_cas_logout = Dict.Address_sso_cas + "/logout?service=" + Dict.Address_sso_service;
		Dict.Address_sso_local = property.getProperty("sso.local");		
		Dict.Address_sso_local_login = Dict.Address_sso_local + "/login.do?service=" + Dict.Address_sso_service;
		Dict.Address_sso_local_validation = Dict.Address_sso_local + "/validation.do?service=" + Dict.Address_sso_service;
		Dict.Address_sso_local_logout = Dict.Address_sso_local + "/logout.do?service=" + Dict.Address_sso_service;
		Dict.Address_sso_local_userinfo = Dict.Address_sso_local + "/user.do?service=" + Dict.Address_sso_service;
		
		// SingleSignOn redirects to Dict.Address_sso when no ticket is given: the CAS login page
		// when CAS is on, otherwise the local validation page.
		if(Dict.Address_sso_cas_enabled)
		{
			Dict.Address_sso = Dict.Address_sso_cas_login;
		}
		else
		{
			Dict.Address_sso = Dict.Address_sso_local_validation;
		}
		System.out.println("sso.service="+Dict.Address_sso_service); 
	}	
}
