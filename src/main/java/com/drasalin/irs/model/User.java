/*
 * Holds a user's account and contact details, and builds the first part of the user object in
 * replies, which the caller must finish. All fields start as empty strings, so getters return
 * empty text rather than null unless a setter stored null.
 */
package com.drasalin.irs.model;

import common.Static;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * Fixed serialization version; changing it makes User objects serialized under the old value
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id = "";
	private String nick = "";
	private String platform = "";
	private String name = "";
	private String sex = "";
	private String type = "";
	private String email = "";
	private String tel = "";
	private String mobile = "";
	/**
	 * The tests store the Base64 form of the password here; neither toJson nor toJsons writes it.
	 */
	private String password = "";
	private String meta = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMeta() {
		return meta;
	}
	public void setMeta(String meta) {
		this.meta = meta;
	}

	/**
	 * Leaves the object open after a trailing comma: TUser appends its role list and the closing brace.
	 */
	public String toJson() {
		StringBuilder ret = new StringBuilder();
		// Output has the form {id:'…',nick:'…',name:'…',sex:'…',type:'…', so anything appended
		// must start with a key, not a comma.
		ret.append("{");
		ret.append("id:'" + Static.JsonValue(this.id) + "',");
		ret.append("nick:'" + Static.JsonValue(this.nick) + "',");
		ret.append("name:'" + Static.JsonValue(this.name) + "',");
		ret.append("sex:'" + Static.JsonValue(this.sex) + "',");
		ret.append("type:'" + Static.JsonValue(this.type) + "',");
		return ret.toString();
	}
	/**
	 * toJson with the contact details, left open in the same way.
	 */
	public String toJsons() {
		// Starting from toJson keeps the field order; the four contact fields follow, the last
		// again ending in a comma, so the caller still closes the object.
		StringBuilder ret = new StringBuilder(this.toJson());
		ret.append("email:'" + Static.JsonValue(this.email) + "',");
		ret.append("tel:'" + Static.JsonValue(this.tel) + "',");
		ret.append("mobile:'" + Static.JsonValue(this.mobile) + "',");
		ret.append("meta:'" + Static.JsonValue(this.meta) + "',");
		return ret.toString();
	}
}
