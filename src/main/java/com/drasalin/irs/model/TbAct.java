/*
 * A serializable holder of eleven private fields, each with one getter and one setter, and no
 * logic beyond storing values. Every field starts null until set, including the Integer fields
 * isStatus, isLocked, isType and isRuntime, so code that unboxes them must check for null first.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbAct implements Serializable {
	
	private String id;
	private String isName;
	private String isUserid;
	private String isUsername;
	private String isContent;
	private Integer isStatus;
	private Integer isLocked;
	private Integer isType;
	/**
	 * isSize is text, unlike the Integer fields around it, so any numeric use needs parsing.
	 */
	private String isSize;
	private Integer isRuntime;
	private String isMeta;

	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public TbAct() {
	}

	/**
	 * Sets only id; all other fields remain null.
	 */
	public TbAct(String id) {
		this.id = id;
	}

	/**
	 * Arguments follow field declaration order. Swapping two adjacent Strings, such as isUserid
	 * and isUsername, still compiles and stores each value in the wrong field.
	 */
	public TbAct(String id, String isName, String isUserid,String isUsername, String isContent, Integer isStatus, Integer isLocked, Integer isType, String isSize, Integer isRuntime, String isMeta) {
			this.id = id;
			this.isName = isName;
			this.isUserid = isUserid;
			this.isUsername = isUsername;
			this.isContent = isContent;
			this.isStatus = isStatus;
			this.isLocked = isLocked;
			this.isType = isType;
			this.isSize = isSize;
			this.isRuntime = isRuntime;
			this.isMeta = isMeta;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getIsName() {
		return this.isName;
	}
	
	public void setIsName(String isName) {
		this.isName = isName;
	}
	public String getIsUserid() {
		return this.isUserid;
	}
	
	public void setIsUserid(String isUserid) {
		this.isUserid = isUserid;
	}
	public String getIsUsername() {
		return this.isUsername;
	}
	
	public void setIsUsername(String isUsername) {
		this.isUsername = isUsername;
	}
	public String getIsContent() {
		return this.isContent;
	}
	
	public void setIsContent(String isContent) {
		this.isContent = isContent;
	}
	public Integer getIsStatus() {
		return this.isStatus;
	}
	
	public void setIsStatus(Integer isStatus) {
		this.isStatus = isStatus;
	}
	public Integer getIsLocked() {
		return this.isLocked;
	}
	
	public void setIsLocked(Integer isLocked) {
		this.isLocked = isLocked;
	}
	public Integer getIsType() {
		return this.isType;
	}
	
	public void setIsType(Integer isType) {
		this.isType = isType;
	}
	public String getIsSize() {
		return this.isSize;
	}
	
	public void setIsSize(String isSize) {
		this.isSize = isSize;
	}
	public Integer getIsRuntime() {
		return this.isRuntime;
	}
	
	public void setIsRuntime(Integer isRuntime) {
		this.isRuntime = isRuntime;
	}
	public String getIsMeta() {
		return this.isMeta;
	}
	
	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}
	
  }
