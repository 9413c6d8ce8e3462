/*
 * Reads and writes the organisation tree in tb_org and renders a node as a JavaScript object
 * literal. Each database method takes its own connection from Dbase.GetConnection, runs one
 * statement and closes it in a finally block, so no connection is shared between calls.
 * toJsonOrgRoleList combines three lookups: getOrgNameById for the node name, toJsonOrgChild
 * (through getOrgByParent) for the direct children, and TRole.toJsonRoleAndOrg for the roles. The
 * add, edit and remove methods return the affected id, or an empty string when an exception was
 * caught.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.Role;
import com.drasalin.irs.model.TbOrg;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;

/**********************
 * 组织架构
 */
public class TOrg {

	
	/*******************
	 * 根据节点id获取角色
	 */
	 public static Role getRole(String orgid){
		 // Every matching row overwrites this same Role, so when a node has several roles the last
		 // row read wins. With no rows, or on SQLException, an empty Role comes back, never null.
		 Role role = new Role();
		String sql;
		Dbase db = Dbase.GetConnection();
		db.Open();
		sql="select * from tb_role where is_orgid='"+ Static.GetSafeString(orgid) +"'";
		db.Query(sql);
		try{
			while(db.RecordSet.next()){
				role.setRoleId(db.RecordSet.getString("id"));
				role.setRoleName(db.RecordSet.getString("is_name"));
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		finally{
			db.Close();
		}
		return role;
	}
	
	/*******************
	 * 根据节点id获取所有子节点
	 */
	public static ArrayList<TbOrg> getOrgByParent(String orgid){
		/*****组织列表****/
		ArrayList<TbOrg> list = new ArrayList<TbOrg>();
		
		String sql;
		Dbase db = Dbase.GetConnection();
		db.Open();
		// Only direct children are read, meaning rows whose is_parent equals orgid. Each TbOrg
		// gets just id and name, and the list is empty when there are no children or the read
		// fails.
		sql="select * from tb_org where is_parent='"+ Static.GetSafeString(orgid) +"'";
		db.Query(sql);
		try{
			while(db.RecordSet.next()){
				TbOrg org = new TbOrg();
				
				org.setId(db.RecordSet.getString("id"));
				org.setIsName(db.RecordSet.getString("is_name"));
				list.add(org);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		finally{
			db.Close();
		}
		
		
		
		return list;
	}
	
	/*****************
	 * 根据节点id查询节点名字
	 */
	public static ArrayList<TbOrg> getOrgNameById(String orgid){
		/*****组织列表****/
		ArrayList<TbOrg> list = new ArrayList<TbOrg>();
				
				String sql;
				Dbase db = Dbase.GetConnection();
				db.Open();
				sql="select is_name from tb_org where id='"+ Static.GetSafeString(orgid) +"'";
				db.Query(sql);
				try{
					// Only is_name was selected, so the TbOrg added has no id set. The list holds
					// at most one element and is empty for an unknown id.
					if(db.RecordSet.next()){
						TbOrg org = new TbOrg();
						
						org.setIsName(db.RecordSet.getString("is_name"));
						list.add(org);
					}
				}catch(SQLException e){
					e.printStackTrace();
				}
				finally{
					db.Close();
				}
				
		return list;
	}
	
	/***********************
	 * 子节点Json数据
	 * @param orgid orgid
	 */
	public static String toJsonOrgChild(String orgid){
		StringBuilder ret = new StringBuilder();
		
		/****所有以该节点id为父节点的节点****/
		ret.append("[");
		ArrayList< TbOrg> list = getOrgByParent(orgid);
		// Commas go only between elements, so two children give [a,b] and none gives [].
		for (int i = 0; i<list.size(); i++){
			ret.append(list.get(i).toJson());
			if(i<list.size()-1){
				ret.append(",");
			}
		}
		ret.append("]"); 
		return ret.toString();
	}
	
	/***********************
	 * 角色，组织节点json数据
	 * @param orgid
	 */
	public static String toJsonOrgRoleList(String orgid){
		StringBuilder ret = new StringBuilder();
		ret.append("{");
		/****根据节点id获取节点名字****/
		ArrayList<TbOrg> orgs = getOrgNameById(orgid);
		// An unknown orgid returns this error literal instead of the node object.
		if(orgs.isEmpty()) return "{ret: false, msg:'org null.'}";
		TbOrg org = orgs.get(0);
		// Keys are unquoted and strings single-quoted, so the result is a JavaScript object
		// literal. For orgid a1 named HQ it reads
		// {orgid:'a1',orgname:'HQ',orgs:[...],roles:[...]}.
		ret.append("orgid:'"+jsString(orgid)+"',");
		ret.append("orgname:'"+jsString(org.getIsName())+"',");
		/****该节点的直接子节点****/
		ret.append("orgs:");
		ret.append(toJsonOrgChild(orgid));
		ret.append(",");
		/****该节点的角色****/
		ret.append("roles:"); 
		ret.append(TRole.toJsonRoleAndOrg(orgid));
		ret.append("}");
		
		return ret.toString();
	}
	
	/***********************
	 * 转义为JavaScript字符串字面量内容
	 */
	private static String jsString(String value){
		// String.valueOf turns null into the text null, so a missing name prints as null rather
		// than throwing.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
					|| c == '&' || c == '\u2028' || c == '\u2029'){
				out.append(String.format("\\u%04x", (int) c));
			}else{
				out.append(c);
			}
		}
		return out.toString();
	}
	
	
	
	/******************
	 * 添加子节点
	 */
	public static String addOrg(String parentId, String orgName) {
		 Dbase db = Dbase.GetConnection();
		 String orgId = "";
		    try {
		      StringBuilder sql = new StringBuilder();
		      // The id is generated here, not by the database, so it is known before the insert
		      // and can be returned. Nodes made here always get an empty is_meta and is_platform
		      // 0.
		      orgId = Static.Rndid();
		      sql.append("INSERT INTO tb_org ");
		      sql.append("(id, is_name, is_parent, is_meta, is_platform)");
		      sql.append("VALUES('");
		      sql.append(Static.GetSafeString(orgId));
		      sql.append("','");
		      sql.append(Static.GetSafeString(orgName));
		      sql.append("','");
		      sql.append(Static.GetSafeString(parentId));
		      sql.append("','");
		      sql.append(Static.GetSafeString(""));
		      sql.append("','");
		      sql.append(Static.GetSafeString("0"));
		      sql.append("')");
		      
		      db.Open();
		      db.execute(sql.toString());
		    } catch (Exception e) {
		      e.printStackTrace();
		      return "";
		    } finally {
		      db.Close();
		    }
		    // The generated id is returned once the insert succeeded, "" when it failed.
		    return orgId;
	}
	
	/******************
	 * 修改节点名称
	 * @param orgId orgId
	 * @param orgName orgName
	 */
	public static String editOrg(String orgId, String orgName) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      sql.append("UPDATE tb_org SET ");
	      sql.append("is_name='");
	      sql.append(Static.GetSafeString(orgName));
	      sql.append("' ");
	      sql.append("WHERE id='");
	      sql.append(Static.GetSafeString(orgId));
	      sql.append("'");
	      db.Open();
	      // The update count is not checked, so orgId is returned even when no row has that id;
	      // only an exception yields the empty string.
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return orgId;
	  }
	
	/******************
	 * 删除节点根据id
	 * @param orgId orgId
	 */
	public static String removeOrg(String orgId) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      sql.append("DELETE FROM tb_org WHERE id='");
	      sql.append(Static.GetSafeString(orgId));
	      sql.append("'");
	      db.Open();
	      // Only the node's own row is deleted. Children whose is_parent is this id, and tb_role
	      // rows with this is_orgid, stay in place.
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return orgId;
	  }
}
