/*
 * Holds a story's record, with its page url, XML content, template id and numbers, and renders the
 * listed fields as text for replies. Tests build one with name, user, url, content, runtime and
 * template id and save it through TStory.SaveStory.
 */
package com.drasalin.irs.model;

import common.Static;

public class Story {
	private String id;
	private String name;
	private String userid;
	private String username;
	private String url;
	private String content;
	private String status;
	private String created;
	private String size;
	private String meta;
	/**
	 * Template id; a playlist listing reports it as thumb.
	 */
	private String tempid;
	/**
	 * type, runtime and locked are Integer, null until their int setters run.
	 */
	private Integer type;
	private Integer runtime;
	private Integer locked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getMeta() {
		return meta;
	}
	public void setMeta(String meta) {
		this.meta = meta;
	}
	public String getTempid() {
		return tempid;
	}
	public void setTempid(String tempid) {
		this.tempid = tempid;
	}
	public void setType(int type) {
		this.type = type;
	}
	public Integer getRuntime() {
		return runtime;
	}
	public void setRuntime(int runtime) {
		this.runtime = runtime;
	}
	public void setLocked(int locked) {
		this.locked = locked;
	}

	/**
	 * Emits a JavaScript-style object literal, not strict JSON: keys are unquoted and every value,
	 * numbers included, is single-quoted after passing through Static.JsonValue. Content and meta
	 * are left out.
	 */
	public String toJson() {
		StringBuilder ret = new StringBuilder();
		ret.append("{");
		ret.append("id:'" + Static.JsonValue(this.id) + "',");
		ret.append("name:'" + Static.JsonValue(this.name) + "',");
		ret.append("userid:'" + Static.JsonValue(this.userid) + "',");
		ret.append("username:'" + Static.JsonValue(this.username) + "',");
		ret.append("url:'" + Static.JsonValue(this.url) + "',");
		ret.append("status:'" + Static.JsonValue(this.status) + "',");
		// String.valueOf on an unset Integer takes the Object overload and yields the text null,
		// so JsonValue receives that text.
		ret.append("type:'" + Static.JsonValue(String.valueOf(this.type)) + "',");
		ret.append("locked:'" + Static.JsonValue(String.valueOf(this.locked)) + "',");
		ret.append("size:'" + Static.JsonValue(this.size) + "',");
		ret.append("runtime:'" + Static.JsonValue(String.valueOf(this.runtime)) + "',");
		ret.append("created:'" + Static.JsonValue(this.created) + "',");
		// The last pair has no trailing comma, so the object closes cleanly.
		ret.append("tempid:'" + Static.JsonValue(this.tempid) + "'");
		ret.append("}");
		return ret.toString();
	}
}
