package common;

/**
 * Login state for one session; Http stores it as "Static_SessionItem".
 */
public class SessionItem 
{
	/*
	 * Session信息
	 */	
	public boolean Logined=false;
	public String Nick="";
	public String Userid="";
	public String Level="";
	public String Ticket="";
}
