/*
 * Carries one resource record and renders it through toJson as an object-literal string, with
 * unquoted keys and single-quoted values. Fields are set through the constructors or the setters.
 * The full constructor leaves isUserId unset, so setIsUserId must also be called if toJson should
 * report a user. Every value passes through Static.JsonValue before it is written.
 */
package com.drasalin.irs.model;

import common.Static;

import java.io.Serializable;

public class TbResource implements Serializable {

	/**
	 * Fixed version id: serialized instances stay readable only while this number and a compatible
	 * field layout are kept.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String isName;

	private Integer isType;

	private String isUrl;

	private String isAuthor;

	private String isMeta;

	/**
	 * Time is stored as text, and no format is enforced here.
	 */
	private String isTime;
	
	private Integer isShare;
	
	private Integer isStatus;
	
	private String isUserId;


	public String getIsTime() {
		return isTime;
	}
	
	public String getIsUserId() {
		return isUserId;
	}

	public void setIsUserId(String isUserId) {
		this.isUserId = isUserId;
	}

	public void setIsTime(String isTime) {
		this.isTime = isTime;
	}

	public Integer getIsShare() {
		return isShare;
	}

	public void setIsShare(Integer isShare) {
		this.isShare = isShare;
	}

	public Integer getIsStatus() {
		return isStatus;
	}

	public void setIsStatus(Integer isStatus) {
		this.isStatus = isStatus;
	}

	public TbResource() {
		super();
	}

	public TbResource(String id) {
		super();
		this.id = id;
	}

	/**
	 * Takes nine values but not isUserId, which stays null until setIsUserId is called.
	 */
	public TbResource(String id, String isName, Integer isType, String isUrl, String isAuthor, String isMeta,String isTime,Integer isShare,
			Integer isStatus) {
		super();
		this.id = id;
		this.isName = isName;
		this.isType = isType;
		this.isUrl = isUrl;
		this.isAuthor = isAuthor;
		this.isMeta = isMeta;
		this.isTime = isTime;
		this.isShare = isShare;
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

	public Integer getIsType() {
		return this.isType;
	}

	public void setIsType(Integer isType) {
		this.isType = isType;
	}

	public String getIsUrl() {
		return this.isUrl;
	}

	public void setIsUrl(String isUrl) {
		this.isUrl = isUrl;
	}

	public String getIsAuthor() {
		return this.isAuthor;
	}

	public void setIsAuthor(String isAuthor) {
		this.isAuthor = isAuthor;
	}

	public String getIsMeta() {
		return this.isMeta;
	}

	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}

	/**
	 * Writes ten pairs in a fixed order: id, author, meta, name, time, url, userId, share, status,
	 * type. Each value goes through Static.JsonValue first, and only the last pair has no trailing
	 * comma.
	 */
	public String toJson() {

		StringBuilder ret = new StringBuilder();
		ret.append("{");

		ret.append("id:'");
		ret.append(Static.JsonValue(this.id));
		ret.append("',");

		ret.append("author:'");
		ret.append(Static.JsonValue(this.isAuthor));
		ret.append("',");

		ret.append("meta:'");
		ret.append(Static.JsonValue(this.isMeta));
		ret.append("',");

		ret.append("name:'");
		ret.append(Static.JsonValue(this.isName));
		ret.append("',");
		
		ret.append("time:'");
		ret.append(Static.JsonValue(this.isTime));
		ret.append("',");

		ret.append("url:'");
		ret.append(Static.JsonValue(this.isUrl));
		ret.append("',");
		
		ret.append("userId:'");
		ret.append(Static.JsonValue(this.isUserId));
		ret.append("',");
		
		ret.append("share:'");
		// String.valueOf on a null Integer gives the text "null". An unset share therefore reaches
		// Static.JsonValue as that four-letter text rather than as a null reference, and the same
		// holds for status and type below.
		ret.append(Static.JsonValue(String.valueOf(this.isShare)));
		ret.append("',");
		
		ret.append("status:'");
		ret.append(Static.JsonValue(String.valueOf(this.isStatus)));
		ret.append("',");

		ret.append("type:'");
		ret.append(Static.JsonValue(String.valueOf(this.isType)));
		// The last pair closes without a comma so that the brace follows directly.
		ret.append("'");

		ret.append("}");

		return ret.toString();

	}

}
