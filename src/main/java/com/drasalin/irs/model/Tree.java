/*
 * Holds one tree node (id, name, locked flag, parent) plus tree id and name fields, and writes the
 * node as an object literal for replies.
 */
package com.drasalin.irs.model;

import common.Static;

public class Tree {
	private String id;
	private String name;
	private String locked;
	private String parent;
	private String treeid;
	private String treename;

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
	public void setLocked(String locked) {
		this.locked = locked;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	public String getTreeid() {
		return treeid;
	}
	public void setTreeid(String treeid) {
		this.treeid = treeid;
	}
	public String getTreename() {
		return treename;
	}
	public void setTreename(String treename) {
		this.treename = treename;
	}

	/**
	 * Only id, name, locked and parent are written, each single-quoted after Static.JsonValue;
	 * treeid and treename stay out of the text.
	 */
	public String toJson() {
		StringBuilder ret = new StringBuilder();
		ret.append("{");
		ret.append("id:'" + Static.JsonValue(this.id) + "',");
		ret.append("name:'" + Static.JsonValue(this.name) + "',");
		ret.append("locked:'" + Static.JsonValue(this.locked) + "',");
		ret.append("parent:'" + Static.JsonValue(this.parent) + "'");
		ret.append("}");
		return ret.toString();
	}
}
