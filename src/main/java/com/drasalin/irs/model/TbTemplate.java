/*
 * Holds one template record, including its full content text, as plain serializable fields with a
 * getter and setter each. Unlike Template in the same package, its lock flag and type are Integer
 * values rather than strings, so copying between the two types means parsing or formatting them.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbTemplate implements Serializable {

	private String id;
	
	private String isName;
	
	private String isAuthor;
	
	private String isContent;
	
	/**
	 * Boxed, so an unset lock flag is null, and unboxing it in a condition would throw
	 * NullPointerException.
	 */
	private Integer isLocked;
	
	private Integer isType;
	
	private String isSize;
	
	private String isMeta;
	
	public TbTemplate() {
	}

	public TbTemplate(String id) {
		this.id = id;
	}
	
	
	
	/**
	 * Assigns all eight fields as passed; no value is checked or defaulted.
	 */
	public TbTemplate(String id, String isName, String isAuthor, String isContent, Integer isLocked, Integer isType,
			String isSize, String isMeta) {
		this.id = id;
		this.isName = isName;
		this.isAuthor = isAuthor;
		this.isContent = isContent;
		this.isLocked = isLocked;
		this.isType = isType;
		this.isSize = isSize;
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
	
	public String getIsAuthor() {
		return isAuthor;
	}
	
	public void setIsAuthor(String isAuthor) {
		this.isAuthor = isAuthor;
	}
	
	public String getIsContent() {
		return isContent;
	}
	
	public void setIsContent(String isContent) {
		this.isContent = isContent;
	}

	public Integer getIsLocked() {
		return isLocked;
	}
	
	public void setIsLocked(Integer isLocked) {
		this.isLocked = isLocked;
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
	
	public String getIsMeta() {
		return isMeta;
	}

	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}
}
