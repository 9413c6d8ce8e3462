/*
 * A serializable holder of eleven message fields, each with one getter and setter, and no
 * behavior. Sender and receiver each appear as an id plus a separate name, and every field starts
 * null until set.
 */
package com.drasalin.irs.model;

import java.io.Serializable;

public class TbMsg implements Serializable {
	

	private String id;
	private String isMod;
	private String isTitle;
	private String isContent;
	/**
	 * isFromid and isFrom are stored independently, as are isToid and isTo; changing one does not
	 * update its partner.
	 */
	private String isFromid;
	private String isFrom;
	private String isToid;
	private String isTo;
	/**
	 * isDatetime is plain text, so sorting or comparing times depends on the format that writers
	 * use.
	 */
	private String isDatetime;
	/**
	 * isLevel and isStatus are Integer wrappers and may be null; unbox them only after a check.
	 */
	private Integer isLevel;
	private Integer isStatus;

	public TbMsg() {
	}

	public TbMsg(String id) {
		this.id = id;
	}

	/**
	 * Nine of the eleven arguments are Strings in declaration order, so a call with positions
	 * swapped compiles without warning.
	 */
	public TbMsg(String id, String isMod, String isTitle,String isContent, String isFromid, String isFrom, String isToid, String isTo, String isDatetime, Integer isLevel, Integer isStatus) {
			this.id = id;
			this.isMod = isMod;
			this.isTitle = isTitle;
			this.isContent = isContent;
			this.isFromid = isFromid;
			this.isFrom = isFrom;
			this.isToid = isToid;
			this.isTo = isTo;
			this.isDatetime = isDatetime;
			this.isLevel = isLevel;
			this.isStatus = isStatus;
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
	public String getIsTitle() {
		return this.isTitle;
	}
	
	public void setIsTitle(String isTitle) {
		this.isTitle = isTitle;
	}
	public String getIsContent() {
		return this.isContent;
	}
	
	public void setIsContent(String isContent) {
		this.isContent = isContent;
	}
	public String getIsFromid() {
		return this.isFromid;
	}
	
	public void setIsFromid(String isFromid) {
		this.isFromid = isFromid;
	}
	public String getIsFrom() {
		return this.isFrom;
	}
	
	public void setIsFrom(String isFrom) {
		this.isFrom = isFrom;
	}
	public String getIsToid() {
		return this.isToid;
	}
	
	public void setIsToid(String isToid) {
		this.isToid = isToid;
	}
	public String getIsTo() {
		return this.isTo;
	}
	
	public void setIsTo(String isTo) {
		this.isTo = isTo;
	}
	public String getIsDatetime() {
		return this.isDatetime;
	}
	
	public void setIsDatetime(String isDatetime) {
		this.isDatetime = isDatetime;
	}
	public Integer getIsLevel() {
		return this.isLevel;
	}
	
	public void setIsLevel(Integer isLevel) {
		this.isLevel = isLevel;
	}
	public Integer getIsStatus() {
		return this.isStatus;
	}
	
	public void setIsStatus(Integer isStatus) {
		this.isStatus = isStatus;
	}
	
  }
