/*
 * Holds one role link: a row id, a role id, two descriptive texts and org fields with plain
 * accessors. The object renders itself in two object-literal forms, with values passed through
 * Static.JsonValue and wrapped in single quotes.
 */
package com.drasalin.irs.model;

import common.Static;

public class Role {
    private String id;
    private String roleId;
    private String roleName;
    private String orgId;
    private String orgName;
    private String roleInfo;
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRoleInfo() {
		return roleInfo;
	}
	public void setRoleInfo(String roleInfo) {
		this.roleInfo = roleInfo;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Puts the row id under delid, roleId under id and roleInfo under name. These are exactly the
	 * three fields that TUser.getRoleList fills.
	 */
	public String toJson(){
		StringBuilder ret=new StringBuilder();
		ret.append("{");
		ret.append("delid:'");
		ret.append(Static.JsonValue(this.id));
		ret.append("',");
		ret.append("id:'");
		ret.append(Static.JsonValue(this.roleId));
		ret.append("',");
		ret.append("name:'");
		ret.append(Static.JsonValue(this.roleInfo));
		ret.append("'");
		ret.append("}");
		
		return ret.toString();
	}	
/**
 * Omits the row id and shows roleName as name. For roles built by getRoleList, roleName is null,
 * so name holds whatever JsonValue returns for null.
 */
public String toJsons(){
	StringBuilder ret=new StringBuilder();
	ret.append("{");
	ret.append("id:'");
	ret.append(Static.JsonValue(this.roleId));
	ret.append("',");
	ret.append("name:'");
	ret.append(Static.JsonValue(this.roleName));
	ret.append("'");
	ret.append("}");
	
	return ret.toString();
}	}
