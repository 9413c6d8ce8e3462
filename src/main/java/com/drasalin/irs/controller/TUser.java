/*
 * Static helpers that read and write users and their role links. Each database method takes a
 * fresh Dbase from GetConnection and opens it. It runs one SQL string built by concatenation, with
 * text inputs passed through Static.GetSafeString, reads the RecordSet and closes the connection
 * in finally, so the connection is released even when reading throws. Two string builders sit on
 * top of these. toJsonList combines getTotalPages, getUserList and one getRoleList call per user
 * into a paged listing, and toJsonUserInformById combines getUserInformation with getRoleList.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.Role;
import com.drasalin.irs.model.User;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;

public class TUser {

	/**
	 * Returns the first row whose is_nick matches, or null when no row matches or the read throws
	 * SQLException. The nick field is copied from the argument rather than from the column.
	 */
	public static User GetUserByNick(String nick)
	{
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from tb_users where is_nick='" + Static.GetSafeString(nick) + "'");
		User u = null;
		try
		{
			if (db.RecordSet.next())
			{
				 u = new User();
				u.setId(db.RecordSet.getString("id"));
				u.setEmail(db.RecordSet.getString("is_email"));
				u.setNick(nick);
				u.setName(db.RecordSet.getString("is_name"));
				u.setPlatform(db.RecordSet.getString("is_platform"));
				u.setSex(db.RecordSet.getString("is_sex"));
				u.setType(db.RecordSet.getString("is_type"));
				u.setTel(db.RecordSet.getString("is_tel"));
				u.setMobile(db.RecordSet.getString("is_mobile"));
				u.setMeta(db.RecordSet.getString("is_meta"));
				u.setPassword(db.RecordSet.getString("is_password"));
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.Close();
		}
		return u;
	}
	/**
	 * Inserts a row under an id from Static.Rndid and returns that id, or the empty string if
	 * execute throws, so callers detect failure by an empty result. The platform column is always
	 * written as 0, whatever the User holds.
	 */
	public static String Add(User u)
	{
		String id = Static.Rndid(); 
		Dbase db = Dbase.GetConnection();
		db.Open();

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO tb_users (id, is_nick, is_platform, is_name, is_sex, is_type, is_email, is_tel, is_mobile, is_password, is_meta)");
		sb.append(" VALUES('");
		sb.append(id);
		sb.append("','");
		// String.valueOf turns a null getter result into the text null, so an unset field reaches
		// GetSafeString as that word rather than as a null reference.
		sb.append(Static.GetSafeString(String.valueOf(u.getNick())));
		sb.append("','");
		sb.append("0");// platform
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getName())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getSex())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getType())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getEmail())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getTel())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getMobile())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getPassword())));
		sb.append("','");
		sb.append(Static.GetSafeString(String.valueOf(u.getMeta())));
		sb.append("');");

		try
		{
			db.execute(sb.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The finally block still closes the connection after this early return.
			return "";
		}
		finally
		{
			db.Close();
		}
		return id;
	}
	/**
	 * 查询数据库user表获取user集合
	 * @param nowPage
	 * @param pageSize
	 * @return
	 */
	public static ArrayList<User> getUserList(int nowPage,int pageSize){
		Dbase db = Dbase.GetConnection();
		db.Open();
		
		// Page numbers start at 1. For example, nowPage 3 with pageSize 10 gives offset 20, so
		// LIMIT 20,10 returns the 21st to 30th rows in descending id order.
		int start=(nowPage-1) * pageSize;
		String	sql = "select * from tb_users ORDER BY id DESC"+" LIMIT "+start+","+pageSize;
		db.Query(sql);	
		ArrayList<User> userList=new ArrayList<User>();
		try {
			// Every returned row becomes a User. On SQLException the rows read so far are kept,
			// and the partial list is returned.
			while(db.RecordSet.next()){
				User u = new User();
				u.setId(db.RecordSet.getString("id"));
				u.setEmail(db.RecordSet.getString("is_email"));
				u.setNick(db.RecordSet.getString("is_nick"));
				u.setName(db.RecordSet.getString("is_name"));
				u.setPlatform(db.RecordSet.getString("is_platform"));
				u.setSex(db.RecordSet.getString("is_sex"));
				u.setType(db.RecordSet.getString("is_type"));
				u.setTel(db.RecordSet.getString("is_tel"));
				u.setMobile(db.RecordSet.getString("is_mobile"));
				u.setMeta(db.RecordSet.getString("is_meta"));
				u.setPassword(db.RecordSet.getString("is_password"));
				userList.add(u);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			
		}
		finally {
			db.Close();
		}
		return userList;
	}
	/**
	 * 查询数据库roleuser表获得role集合
	 * @param UserId
	 * @return
	 */
	
	public  static ArrayList<Role> getRoleList(String UserId){
		Dbase db=Dbase.GetConnection();
		db.Open();
		// Only id, roleId and roleInfo are filled below, so roleName and the org fields of these
		// Role objects stay null.
		db.Query("SELECT * FROM tb_role_users WHERE is_userid ='" + Static.GetSafeString(UserId) + "'");
		
		ArrayList<Role> roleList=new ArrayList<Role>();
		try {
			while(db.RecordSet.next()){
				Role r=new Role();
				r.setId(db.RecordSet.getString("id"));
				r.setRoleId(db.RecordSet.getString("is_roleid"));
				r.setRoleInfo(db.RecordSet.getString("is_roleinfo"));
				roleList.add(r);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.Close();
		}
		// Never null: with no rows or a read error the list is empty or partial.
		return roleList;
	}
	
	/**
	 * 获取Json所需要的总页数
	 * @param pageSize每页条数
	 * @return
	 */
	
	public static int getTotalPages(int pageSize){
		Dbase db=Dbase.GetConnection();
		db.Open();
		db.Query("SELECT count(*) FROM tb_users");
		int tolPage=0;
		try {
			if(db.RecordSet.next()){
			int tolNum=db.RecordSet.getInt(1);//the number of total records
			// Rounds up. For example, 25 rows at pageSize 10 give 25/10 = 2 plus 1 = 3 pages, 20
			// rows give exactly 2, and 0 rows give 0. pageSize must be positive, because 0 makes %
			// throw ArithmeticException, which is not caught here.
			if(tolNum%pageSize==0){
				tolPage=tolNum/pageSize;
			}else{
				tolPage=tolNum/pageSize+1;
			}
				}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			db.Close();
		}
		// Stays 0 if the count query returns no row or throws SQLException.
		return tolPage;
	}
	
	/**
	 * 将索引获得数据整合拼接为json格式
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static String toJsonList(String pageIndex,int pageSize){
		StringBuilder ret=new StringBuilder();
		
		ret.append("{");//start
		
			ret.append("page:");
				ret.append("{");
			// A null or blank pageIndex is shown as 1. Any other value is echoed exactly as given,
			// while the parse below converts it, so a non-numeric index throws
			// NumberFormatException there.
			ret.append("index:"+ (pageIndex==null || pageIndex.trim().equals("")?"1":pageIndex) + ",");
			ret.append("total:" );
			// The count uses its own connection, separate from the page query, so the total and
			// the rows come from two reads.
			ret.append(getTotalPages(pageSize));
				ret.append("},");
		ret.append("user:");
		
		int currentPage=0;
		
		if(pageIndex==null || pageIndex.trim().equals("") ){
			currentPage=1;
		}else {
			currentPage=Integer.parseInt(pageIndex);
		}
				ret.append("[");
				// Each user on the page triggers one more role query. A page of 10 users therefore
				// costs 12 connections, counting the total and the page query.
				ArrayList<User> userlist=getUserList(currentPage, pageSize);
				int len=userlist.size();
				int i;
				//循环操作
				for(i=0;i<len;i++){
					
					// Only the user text is appended here. The role key, its array and then the
					// closing brace follow, so each user object is ended by the brace appended
					// after the roles.
					ret.append(userlist.get(i).toJson());
					ret.append("role:");
							ret.append("[");
							//loop to get the info of each role
							String userid=userlist.get(i).getId();
							ArrayList<Role> rolelist= getRoleList(userid);
							
							if(rolelist!=null){
								for(int j=0;j<rolelist.size();j++){
									ret.append(rolelist.get(j).toJson());
									if(j<rolelist.size()-1){
										ret.append(",");
									}
								}
								
							}else{
								ret.append("");
							}
							ret.append("]");
							
					
				ret.append("}");
				// A comma goes only between users. For example, with 3 users, i = 0 and 1 get one
				// and the last does not.
				if(i<userlist.size()-1){
					ret.append(",");
				}
				
					}
				ret.append("]");//end
				
			// Closes the outer object, giving the shape {page:{index:..,total:..},user:[...]}.
			ret.append("}");
			
			return ret.toString();
	}
	/**
	 * 获取user信息
	 * @param userid
	 * @return
	 */
	public static User getUserInformation(String userid){
		// A while loop reads the rows, so if several rows shared the id, the last one read would
		// be returned. The result is null when none match.
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from tb_users where id='" + Static.GetSafeString(userid) + "'");
		User u = null;
		try
		{
			while (db.RecordSet.next())
			{
				 u = new User();
				u.setId(db.RecordSet.getString("id"));
				u.setEmail(db.RecordSet.getString("is_email"));
				u.setNick(db.RecordSet.getString("is_nick"));
				u.setName(db.RecordSet.getString("is_name"));
				u.setPlatform(db.RecordSet.getString("is_platform"));
				u.setSex(db.RecordSet.getString("is_sex"));
				u.setType(db.RecordSet.getString("is_type"));
				u.setTel(db.RecordSet.getString("is_tel"));
				u.setMobile(db.RecordSet.getString("is_mobile"));
				u.setMeta(db.RecordSet.getString("is_meta"));
				u.setPassword(db.RecordSet.getString("is_password"));
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.Close();
		}
		return u;
	}
		/**
		 * 整合获得user信息
		 * @param userid
		 * @return
		 */
		public static String toJsonUserInformById(String userid){
			StringBuilder ret=new StringBuilder();
			
			User u = getUserInformation(userid);
			// A missing user yields an error object instead of user text, and no role query runs.
			if(u==null) return "{ret: false, msg:'user null.'}";
			// The toJsons output is extended with a roleList key, and the closing brace is
			// appended after the roles.
			ret.append(u.toJsons());
					ret.append("roleList:");
					ret.append("[");
					// Roles are looked up with the caller's userid, the same value used to find
					// the user.
					ArrayList<Role> rolelist=getRoleList(userid);
					if(rolelist!=null){
						for(int j=0;j<rolelist.size();j++){
							ret.append(rolelist.get(j).toJson());
							if(j<rolelist.size()-1){
								ret.append(",");
							}
						}
						
					}else{
						ret.append("");
					}
					ret.append("]");
					
			ret.append("}");
			
			return ret.toString();
		
	}
	
}
