/*
 * Manages roles in tb_role, which hang off organisation nodes through is_orgid, along with user
 * links in tb_role_users and tree links in tb_role_tree. Each method opens its own Dbase
 * connection and closes it in finally. The String-returning writers give back the affected or
 * generated id, or an empty string when an exception was caught. toJsonRoleAndOrg supplies the
 * roles array for TOrg.toJsonOrgRoleList. RemoveUserRoleByOrgId reads tb_role to find an org's
 * roles, so it must run before removeUserRoleByOrgId deletes those rows.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.Role;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;

/********************
 * tb_role CRUD
 */
public class TRole {
	
	 
	/*******************
	 * 为角色添加树节点关联，已存在则跳过
	 */
	public static void Add_Role_Tree (String roleid, String treeid){
		Dbase db = Dbase.GetConnection();
		db.Open();	
		// When the role and tree pair is already present, no second row is inserted. The return
		// inside try still reaches finally, so the connection is closed either way.
		db.Query("select * from tb_role_tree where is_roleid='"+Static.GetSafeString(roleid)+"' and is_treeid='"+Static.GetSafeString(treeid)+"'");
		try{
			if(db.RecordSet.next()){
				return;
			}
			StringBuilder sql = new StringBuilder();
			sql.append("insert into tb_role_tree (id, is_roleid, is_treeid)");
			sql.append(" values('");
			sql.append(Static.Rndid());	
			sql.append("','");
			sql.append(Static.GetSafeString(roleid));
			sql.append("','");
			sql.append(Static.GetSafeString(treeid));
			sql.append("')");
			
			db.execute(sql.toString());	
		}catch(SQLException e){
			e.printStackTrace();
		}
		finally{
			db.Close();
		}
		
	}
	
	/******************
	 * 角色与组织对应
	 * @param orgid orgid
	 */
	public static ArrayList<Role> getRoleAndOrgByOrgId(String orgid){
		/****角色与组织列表****/
		ArrayList<Role> roleOrg = new ArrayList<Role>();
		
		String sql;
		Dbase db = Dbase.GetConnection();
		db.Open();
		// Same query as TOrg.getRole, but every row becomes its own Role, so all roles of the node
		// are kept. The list is empty when there are none or the read fails.
		sql="select * from tb_role where is_orgid='"+ Static.GetSafeString(orgid) +"'";
		db.Query(sql);
		try{
			while(db.RecordSet.next()){
				Role role = new Role();
				
				role.setRoleId(db.RecordSet.getString("id"));
				role.setRoleName(db.RecordSet.getString("is_name"));
				roleOrg.add(role);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		finally{
			db.Close();
		}

		
		return roleOrg;
	}
	
	/******************
	 * Json数据用以组织选中角色
	 * @param orgid
	 */
	public static String toJsonRoleAndOrg(String orgid){
		StringBuilder ret = new StringBuilder();
		
		/****获取组织对应的角色****/
		ret.append("[");
		ArrayList< Role> list = getRoleAndOrgByOrgId(orgid);
		for (int i = 0; i<list.size(); i++){
			// Roles are serialised with toJsons. Elements are comma-separated, and an org with no
			// roles gives [].
			ret.append(list.get(i).toJsons());
			if(i<list.size()-1){
				ret.append(",");
			}
		}
		ret.append("]");
		
		return ret.toString();
	}
	
	/******************
	 *用户角色移除
	 * @param id 用户角色id
	 */
	public static String removeUserRoleByorleId(String id) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      // Removes a single link, matched by its own tb_role_users id.
	      sql.append("DELETE FROM tb_role_users WHERE id='");
	      sql.append(Static.GetSafeString(id));
	      sql.append("'");
	      db.Open();
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return id;
	  }
	
	
	/******************
	 * 根据角色id移除用户角色
	 * 
	 */
	public static String removeUserRoleById(String id) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      // Matches is_roleid, so one statement removes the link for every user of that role.
	      sql.append("DELETE FROM tb_role_users WHERE is_roleid='");
	      sql.append(Static.GetSafeString(id));
	      sql.append("'");
	      db.Open();
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return id;
	  }
	
	
	/******************
	 * 删除角色根据orgid
	 * 
	 */
	public static String removeUserRoleByOrgId(String orgid) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      // Deletes the org's rows in tb_role itself, not in tb_role_users. Call
	      // RemoveUserRoleByOrgId first, since once these rows are gone it can no longer find the
	      // role ids.
	      sql.append("DELETE FROM tb_role WHERE is_orgid='");
	      sql.append(Static.GetSafeString(orgid));
	      sql.append("'");
	      db.Open();
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return orgid;
	  }
	
	/******************
	 * 向用户角色中增加数据
	 * @param userId userId
	 * @param roleId roleId
	 * @param roleInfo roleInfo
	 */
	public static String addUserRoleInformation(String userId, String roleId, String roleInfo) {
		 Dbase db = Dbase.GetConnection();
		 String userRoleId = "";
		    try {
		      StringBuilder sql = new StringBuilder();
		      // The generated id is returned once the insert succeeded, "" when it failed.
		      userRoleId = Static.Rndid();
		      sql.append("INSERT INTO tb_role_users ");
		      sql.append("(id, is_userid, is_roleinfo, is_roleid)");
		      sql.append("VALUES('");
		      sql.append(Static.GetSafeString(userRoleId));
		      sql.append("','");
		      sql.append(Static.GetSafeString(userId));
		      sql.append("','");
		      // The parameter order differs from the column order: roleInfo is written to
		      // is_roleinfo before roleId goes to is_roleid.
		      sql.append(Static.GetSafeString(roleInfo));
		      sql.append("','");
		      sql.append(Static.GetSafeString(roleId));
		      sql.append("')");
		      
		      db.Open();
		      db.execute(sql.toString());
		    } catch (Exception e) {
		      e.printStackTrace();
		      return "";
		    } finally {
		      db.Close();
		    }
		    return userRoleId;
	}
	
	/******************
	 *添加角色
	 */
	public static String addRole(String parOrgId, String roleName) {
		 Dbase db = Dbase.GetConnection();
		 String roleId = "";
		    try {
		      StringBuilder sql = new StringBuilder();
		      // The new role is tied to parOrgId through is_orgid, the column getRoleAndOrgByOrgId
		      // and TOrg.getRole match on.
		      roleId = Static.Rndid();
		      sql.append("INSERT INTO tb_role ");
		      sql.append("(id, is_name, is_orgid)");
		      sql.append("VALUES('");
		      sql.append(Static.GetSafeString(roleId));
		      sql.append("','");
		      sql.append(Static.GetSafeString(roleName));
		      sql.append("','");
		      sql.append(Static.GetSafeString(parOrgId));
		      sql.append("')");
		      
		      db.Open();
		      db.execute(sql.toString());
		    } catch (Exception e) {
		      e.printStackTrace();
		      return "";
		    } finally {
		      db.Close();
		    }
		    return roleId;
	}
	
	
	/******************
	 * 修改角色名称
	 * @param roleId roleId
	 * @param roleName roleName
	 */
	public static String editRole(String roleId, String roleName) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      sql.append("UPDATE tb_role SET ");
	      sql.append("is_name='");
	      sql.append(Static.GetSafeString(roleName));
	      sql.append("' ");
	      sql.append("WHERE id='");
	      sql.append(Static.GetSafeString(roleId));
	      sql.append("'");
	      db.Open();
	      // The update count is unchecked, so roleId comes back even if no row matched.
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return roleId;
	  }
	
	/******************
	 * 移除角色
	 * @param roleId roleId
	 */
	public static String removeRole(String roleId) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      // Only the tb_role row is deleted; rows referring to it in tb_role_users and
	      // tb_role_tree are not touched here.
	      sql.append("DELETE FROM tb_role WHERE id='");
	      sql.append(Static.GetSafeString(roleId));
	      sql.append("'");
	      db.Open();
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    return roleId;
	  }
	
	/****************
	 * 根据orgid移除该组织下各角色的用户角色
	 * 
	 */
	public static String RemoveUserRoleByOrgId(String orgid)	{
		
		ArrayList<Role> list = getRoleAndOrgByOrgId(orgid);
		for(int i = 0; i<list.size(); i++)	{
			
			String id = list.get(i).getRoleId();
			// Each role's links are removed in a separate call with its own connection. A failing
			// call returns an empty string that is ignored, so orgid is returned regardless.
			removeUserRoleById(id);
		}
		return orgid;
		
	}
	
}
