/*
 * Links a resource to one tag text by storing the resource's id and name next to the tag. It is a
 * plain serializable record with getters and setters, and its values are stored as given and may
 * be null.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbResourceTag implements Serializable {

	private String id;
	
	private String isResourceId;
	
	private String isResourceName;
	
	private String isTag;
	
	public TbResourceTag() {
	}
	
	public TbResourceTag(String id) {
		this.id = id;
	}
	
	/**
	 * Stores the four values as passed, with no checks.
	 */
	public TbResourceTag(String id, String isResourceId, String isResourceName, String isTag) {
		this.id = id;
		this.isResourceId = isResourceId;
		this.isResourceName = isResourceName;
		this.isTag = isTag;
	}
	
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getIsResourceId() {
		return isResourceId;
	}
	
	public void setIsResourceId(String isResourceId) {
		this.isResourceId = isResourceId;
	}
	
	public String getIsResourceName() {
		return isResourceName;
	}
	
	public void setIsResourceName(String isResourceName) {
		this.isResourceName = isResourceName;
	}
	
	public String getIsTag() {
		return isTag;
	}
	
	public void setIsTag(String isTag) {
		this.isTag = isTag;
	}

	
}
