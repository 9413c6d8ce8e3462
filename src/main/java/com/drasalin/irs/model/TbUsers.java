/*
 * Holds one user record as plain serializable fields with a getter and setter each. There is no
 * logic, and values are stored without checks.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbUsers implements Serializable {
	
	/**
	 * Explicit version id: serialized users stay readable only while this number is unchanged, so
	 * change it only when a field change breaks compatibility.
	 */
	private static final long serialVersionUID = 8015818145869344497L;
	private String id;
	
	private String isPlatform;
	
	private String isName;
	
	private String isSex;
	
	/**
	 * Type is a boxed Integer that is null when unset, while sex and platform are plain strings
	 * with no allowed set of values enforced here.
	 */
	private Integer isType;
	
	private String isMeta;
	
	public TbUsers() {
	}

	public TbUsers(String id) {
		this.id = id;
	}
	
	public TbUsers(String id, String isPlatform, String isName, String isSex, Integer isType, String isMeta) {
		this.id = id;
		this.isPlatform = isPlatform;
		this.isName = isName;
		this.isSex = isSex;
		this.isType = isType;
		this.isMeta = isMeta;
	}
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getIsPlatform() {
		return isPlatform;
	}
	
	public void setIsPlatform(String isPlatform) {
		this.isPlatform = isPlatform;
	}
	
	public String getIsName() {
		return isName;
	}
	
	public void setIsName(String isName) {
		this.isName = isName;
	}
	
	public String getIsSex() {
		return isSex;
	}
	
	public void setIsSex(String isSex) {
		this.isSex = isSex;
	}
	
	public Integer getIsType() {
		return isType;
	}
	
	public void setIsType(Integer isType) {
		this.isType = isType;
	}
	
	public String getIsMeta() {
		return isMeta;
	}
	
	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}
	

	
	
	
	
}
