/*
 * A serializable link holder that pairs an org with a user, each stored as an id and a name. All
 * five fields are Strings with plain accessors.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbOrgUsers implements Serializable {
	

	private String id;
	private String isOrgId;
	/**
	 * Name fields are set independently of the ids; nothing here keeps a name in step with its id.
	 */
	private String isOrgName;
	private String isUserId;
	private String isUserName;

	public TbOrgUsers() {
	}

	public TbOrgUsers(String id) {
		this.id = id;
	}

	/**
	 * All five arguments are Strings in declaration order, with the org pair before the user pair,
	 * so swapped positions compile unnoticed.
	 */
	public TbOrgUsers(String id, String isOrgId, String isOrgName,String isUserId, String isUserName) {
			this.id = id;
			this.isOrgId = isOrgId;
			this.isOrgName = isOrgName;
			this.isUserId = isUserId;
			this.isUserName = isUserName;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getIsOrgId() {
		return this.isOrgId;
	}
	
	public void setIsOrgId(String isOrgId) {
		this.isOrgId = isOrgId;
	}
	public String getIsOrgName() {
		return this.isOrgName;
	}
	
	public void setIsOrgName(String isOrgName) {
		this.isOrgName = isOrgName;
	}
	public String getIsUserId() {
		return this.isUserId;
	}
	
	public void setIsUserId(String isUserId) {
		this.isUserId = isUserId;
	}
	public String getIsUserName() {
		return this.isUserName;
	}
	
	public void setIsUserName(String isUserName) {
		this.isUserName = isUserName;
	}
	
  }
