/*
 * A serializable link holder that pairs an org with a client, each stored as an id and a name. All
 * five fields are Strings with plain accessors.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbOrgClient implements Serializable {
	

	private String id;
	private String isOrgId;
	/**
	 * Name fields are set independently of the ids; nothing here keeps a name in step with its id.
	 */
	private String isOrgName;
	private String isClientId;
	private String isClientName;

	public TbOrgClient() {
	}

	public TbOrgClient(String id) {
		this.id = id;
	}

	/**
	 * All five arguments are Strings in declaration order, with the org pair before the client
	 * pair, so swapped positions compile unnoticed.
	 */
	public TbOrgClient(String id, String isOrgId, String isOrgName,String isClientId, String isClientName) {
			this.id = id;
			this.isOrgId = isOrgId;
			this.isOrgName = isOrgName;
			this.isClientId = isClientId;
			this.isClientName = isClientName;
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
	public String getIsClientId() {
		return this.isClientId;
	}
	
	public void setIsClientId(String isClientId) {
		this.isClientId = isClientId;
	}
	public String getIsClientName() {
		return this.isClientName;
	}
	
	public void setIsClientName(String isClientName) {
		this.isClientName = isClientName;
	}
	
  }
