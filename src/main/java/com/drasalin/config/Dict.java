/*
 * Process-wide static settings that OnStart fills at startup and that Config and the login
 * servlets read. Every field starts empty except Database_Cache and the CAS flag.
 */
package com.drasalin.config;

public class Dict {
	public static String System_SerialNumber = "";
	public static String Database_ConnectionString="";
	public static String Address_Puas="";
	public static String Address_sso="";
	public static String Address_sso_service="";
	public static boolean Address_sso_cas_enabled=false;
	public static String Address_sso_cas="";
	public static String Address_sso_cas_login="";
	public static String Address_sso_cas_validation="";
	public static String Address_sso_cas_logout="";
	public static String Address_sso_local="";
	public static String Address_sso_local_login="";
	public static String Address_sso_local_validation="";
	public static String Address_sso_local_userinfo="";
	public static String Address_sso_local_logout="";
	/**
	 * Default cache path, kept only when cfg.ini has no database.cache entry.
	 */
	public static String Database_Cache="C:/runtime.db";
	public static String Path_Config = "";
	public static String Path_Static = "";
	public static String Path_Upload = "";
	public static String Path_Story = "";
	/**
	 * Holds the plain cfg.ini value until OnStart.initPath replaces it with the Base64 form stored
	 * in tb_config, which is the form Login compares against.
	 */
	public static String Admin_Pass = "";
}
