/*
 * Links a template to one tag text by storing the template's id and name next to the tag, in a
 * plain serializable record with getters and setters. It mirrors TbResourceTag field for field,
 * with template in place of resource.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbTemplateTag implements Serializable {

	private String id;
	
	private String isTemplateId;
	
	private String isTemplateName;
	
	private String isTag;
	
	public TbTemplateTag() {
	}
	
	public TbTemplateTag(String id) {
		this.id = id;
	}
	
	/**
	 * Stores the four values as passed; none is checked.
	 */
	public TbTemplateTag(String id, String isTemplateId, String isTemplateName, String isTag) {
		this.id = id;
		this.isTemplateId = isTemplateId;
		this.isTemplateName = isTemplateName;
		this.isTag = isTag;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getIsTemplateId() {
		return isTemplateId;
	}
	
	public void setIsTemplateId(String isTemplateId) {
		this.isTemplateId = isTemplateId;
	}
	
	public String getIsTemplateName() {
		return isTemplateName;
	}
	
	public void setIsTemplateName(String isTemplateName) {
		this.isTemplateName = isTemplateName;
	}
	
	public String getIsTag() {
		return isTag;
	}
	
	public void setIsTag(String isTag) {
		this.isTag = isTag;
	}
	
	
}
