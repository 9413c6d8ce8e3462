/*
 * A serializable holder of seven fields, each with a getter and setter. Only isType is an Integer;
 * the rest are Strings, and every field starts null until set.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbClient implements Serializable {
	

	private String id;
	private String isName;
	private String isAddress;
	/**
	 * isMac is kept as free text; nothing here checks its format.
	 */
	private String isMac;
	private Integer isType;
	private String isSize;
	private String isMeta;

	/**
	 * Both this and the id-only constructor leave the remaining fields null.
	 */
	public TbClient() {
	}

	public TbClient(String id) {
		this.id = id;
	}

	/**
	 * Arguments follow declaration order. isName, isAddress and isMac are adjacent Strings, so the
	 * compiler cannot catch them being passed in the wrong order.
	 */
	public TbClient(String id, String isName, String isAddress, String isMac, Integer isType, String isSize, String isMeta) {
			this.id = id;
			this.isName = isName;
			this.isAddress = isAddress;
			this.isMac = isMac;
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
		return this.isName;
	}
	
	public void setIsName(String isName) {
		this.isName = isName;
	}
	public String getIsAddress() {
		return this.isAddress;
	}
	
	public void setIsAddress(String isAddress) {
		this.isAddress = isAddress;
	}
	public String getIsMac() {
		return this.isMac;
	}
	
	public void setIsMac(String isMac) {
		this.isMac = isMac;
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
	public String getIsMeta() {
		return this.isMeta;
	}
	
	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}
	
  }
