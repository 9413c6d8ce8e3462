/*
 * Holds a template with every field as a string and turns it into an object-literal string through
 * toJson. Its fields match those of TbTemplate, but the lock flag, type and size are all text
 * here, so values taken from TbTemplate must be converted first. Field names begin with capitals,
 * while the accessors use the usual bean names.
 */
package com.drasalin.irs.model;

import common.Static;

import java.io.Serializable;

public class Template implements Serializable {

    private static final long serialVersionUID = 8927607645066281140L;
    private String           id;
    private String           Name;
	private String           Author;
	private String           Content;
	private String           Locked;
	private String           Type;
	private String           Size;
	private String           Meta;
	
	
	






	public String getId() {
		return id;
	}





	public void setId(String id) {
		this.id = id;
	}





	public String getName() {
		return Name;
	}





	public void setName(String name) {
		Name = name;
	}





	public String getAuthor() {
		return Author;
	}





	public void setAuthor(String author) {
		Author = author;
	}





	public String getContent() {
		return Content;
	}





	public void setContent(String content) {
		Content = content;
	}





	public String getLocked() {
		return Locked;
	}





	public void setLocked(String locked) {
		Locked = locked;
	}





	public String getType() {
		return Type;
	}





	public void setType(String type) {
		Type = type;
	}





	public String getSize() {
		return Size;
	}





	public void setSize(String size) {
		Size = size;
	}





	public String getMeta() {
		return Meta;
	}





	public void setMeta(String meta) {
		Meta = meta;
	}


	
	/**
	 * Writes eight pairs in a fixed order: id, name, author, content, locked, type, size, meta.
	 * Each value goes through Static.JsonValue, keys are unquoted and values single-quoted, and
	 * only the last pair lacks a trailing comma. Content is written whole, so the output grows
	 * with the template.
	 */
	public String toJson() {
		
		StringBuilder ret=new StringBuilder();
		ret.append("{");

		ret.append("id:'");
		ret.append(Static.JsonValue(this.id));
		ret.append("',");

		ret.append("name:'");
		ret.append(Static.JsonValue(this.Name));
		ret.append("',");

		ret.append("author:'");
		ret.append(Static.JsonValue(this.Author));
		ret.append("',");

		
		ret.append("content:'");
		ret.append(Static.JsonValue(this.Content));
		ret.append("',");
		
		ret.append("locked:'");
		// Locked is already a string, so unlike TbResource no String.valueOf is needed, and a null
		// field reaches Static.JsonValue as null.
		ret.append(Static.JsonValue(this.Locked));
		ret.append("',");
		
		ret.append("type:'");
		ret.append(Static.JsonValue(this.Type));
		ret.append("',");
		
		
		ret.append("size:'");
		ret.append(Static.JsonValue(this.Size));
		ret.append("',");
		
		ret.append("meta:'");
		ret.append(Static.JsonValue(this.Meta));
		ret.append("'");

		ret.append("}");
        
		return ret.toString();
		
	}
	
	

}
