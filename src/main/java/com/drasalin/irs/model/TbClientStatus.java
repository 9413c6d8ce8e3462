/*
 * A serializable holder of an id, a name, an online value and a status text, each with a getter
 * and setter.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbClientStatus implements Serializable {
	

	private String id;
	private String isName;
	/**
	 * isOnline is an Integer and may be null, while isStatus is free text. The two are separate
	 * fields, and nothing here keeps them consistent.
	 */
	private Integer isOnline;
	private String isStatus;

	public TbClientStatus() {
	}

	public TbClientStatus(String id) {
		this.id = id;
	}

	public TbClientStatus(String id, String isName, Integer isOnline, String isStatus) {
			this.id = id;
			this.isName = isName;
			this.isOnline = isOnline;
			this.isStatus = isStatus;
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
	public Integer getIsOnline() {
		return this.isOnline;
	}
	
	public void setIsOnline(Integer isOnline) {
		this.isOnline = isOnline;
	}
	public String getIsStatus() {
		return this.isStatus;
	}
	
	public void setIsStatus(String isStatus) {
		this.isStatus = isStatus;
	}
	
  }
