/*
 * A serializable holder of four String fields (id, act id, act name and tag), each with one getter
 * and setter, and no other logic.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbActTag implements Serializable {
	

	private String id;
	private String isActId;
	private String isActName;
	private String isTag;

	public TbActTag() {
	}

	public TbActTag(String id) {
		this.id = id;
	}

	/**
	 * Arguments follow declaration order. isActId and isActName are both Strings, so swapping them
	 * compiles without complaint.
	 */
	public TbActTag(String id, String isActId, String isActName, String isTag) {
			this.id = id;
			this.isActId = isActId;
			this.isActName = isActName;
			this.isTag = isTag;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getIsActId() {
		return this.isActId;
	}
	
	public void setIsActId(String isActId) {
		this.isActId = isActId;
	}
	public String getIsActName() {
		return this.isActName;
	}
	
	public void setIsActName(String isActName) {
		this.isActName = isActName;
	}
	public String getIsTag() {
		return this.isTag;
	}
	
	public void setIsTag(String isTag) {
		this.isTag = isTag;
	}
	
  }
