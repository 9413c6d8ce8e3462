/*
 * A serializable holder of one entry made of id, isMod, isKey and isValue, all Strings, with plain
 * accessors.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbConfig implements Serializable {
	

	private String id;
	private String isMod;
	private String isKey;
	private String isValue;

	public TbConfig() {
	}

	public TbConfig(String id) {
		this.id = id;
	}

	/**
	 * All four arguments are Strings in declaration order, so a call with key and value swapped
	 * still compiles.
	 */
	public TbConfig(String id, String isMod, String isKey, String isValue) {
			this.id = id;
			this.isMod = isMod;
			this.isKey = isKey;
			this.isValue = isValue;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getIsMod() {
		return this.isMod;
	}
	
	public void setIsMod(String isMod) {
		this.isMod = isMod;
	}
	public String getIsKey() {
		return this.isKey;
	}
	
	public void setIsKey(String isKey) {
		this.isKey = isKey;
	}
	public String getIsValue() {
		return this.isValue;
	}
	
	public void setIsValue(String isValue) {
		this.isValue = isValue;
	}
	
  }
