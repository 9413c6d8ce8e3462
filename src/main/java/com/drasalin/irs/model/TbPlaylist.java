/*
 * Holds one playlist record as plain serializable fields, with a getter and setter for each and no
 * logic of its own. Callers either fill it through the full constructor or start from the
 * no-argument or id-only constructor and set fields one by one. Nothing checks the values, so any
 * field can stay null.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbPlaylist implements Serializable {

	private String id;
	
	private String isName;
	
	private String isUserid;
	
	private String isUsername;
	
	/**
	 * Type and status are boxed Integer, so an unset value is null rather than 0, and unboxing it
	 * would throw NullPointerException.
	 */
	private Integer isType;
	
	/**
	 * Size is kept as text, not as a number.
	 */
	private String isSize;
	
	private Integer isStatus;
	
	private String isMeta;
	
	public TbPlaylist() {
	}

	public TbPlaylist(String id) {
		this.id = id;
	}
	
	
	
	/**
	 * Assigns all eight fields in the order given, with no checks or defaults.
	 */
	public TbPlaylist(String id, String isName, String isUserid, String isUsername, Integer isType, String isSize,
			Integer isStatus, String isMeta) {
		this.id = id;
		this.isName = isName;
		this.isUserid = isUserid;
		this.isUsername = isUsername;
		this.isType = isType;
		this.isSize = isSize;
		this.isStatus = isStatus;
		this.isMeta = isMeta;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getIsName() {
		return isName;
	}
	
	public void setIsName(String isName) {
		this.isName = isName;
	}
	
	public String getIsUserid() {
		return isUserid;
	}
	
	public void setIsUserid(String isUserid) {
		this.isUserid = isUserid;
	}
	
	public String getIsUsername() {
		return isUsername;
	}
	
	public void setIsUsername(String isUsername) {
		this.isUsername = isUsername;
	}
	
	public Integer getIsType() {
		return isType;
	}
	
	public void setIsType(Integer isType) {
		this.isType = isType;
	}

	public String getIsSize() {
		return isSize;
	}
	
	public void setIsSize(String isSize) {
		this.isSize = isSize;
	}
	
	public Integer getIsStatus() {
		return isStatus;
	}
	
	public void setIsStatus(Integer isStatus) {
		this.isStatus = isStatus;
	}
	
	public String getIsMeta() {
		return isMeta;
	}
	
	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}
	

	
	
	
}
