/*
 * A serializable holder of five String fields, including a parent reference, with plain accessors.
 * Its toJson renders only id and isName as an object literal.
 */
package com.drasalin.irs.model;

import common.Static;

import java.io.Serializable;

public class TbOrg implements Serializable {
	

	private String id;
	private String isName;
	/**
	 * isParent is plain text; nothing here checks it against any other record.
	 */
	private String isParent;
	private String isMeta;
	private String isPlatform;

	public TbOrg() {
	}

	public TbOrg(String id) {
		this.id = id;
	}

	public TbOrg(String id, String isName, String isParent, String isMeta, String isPlatform) {
			this.id = id;
			this.isName = isName;
			this.isParent = isParent;
			this.isMeta = isMeta;
			this.isPlatform = isPlatform;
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
	public String getIsParent() {
		return this.isParent;
	}
	
	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}
	public String getIsMeta() {
		return this.isMeta;
	}
	
	public void setIsMeta(String isMeta) {
		this.isMeta = isMeta;
	}
	public String getIsPlatform() {
		return this.isPlatform;
	}
	
	public void setIsPlatform(String isPlatform) {
		this.isPlatform = isPlatform;
	}
	
	/*
	{
		id:'org1',
		name:'main org'
	}
	*/
	public String toJson(){
		// Values pass through Static.JsonValue inside single quotes. isParent, isMeta and
		// isPlatform are left out of the output.
		StringBuilder ret=new StringBuilder();
		ret.append("{");
		ret.append("id:'");
		ret.append(Static.JsonValue(this.id));
		ret.append("',");
		ret.append("name:'");
		ret.append(Static.JsonValue(this.isName));
		ret.append("'");
		ret.append("}");
		
		return ret.toString();
	}
	
	
}
