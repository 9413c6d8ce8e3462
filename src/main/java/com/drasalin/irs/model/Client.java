/*
 * Carries one device's record as string properties: tests fill name, address and size and hand it
 * to TClient.addClient, then read name and id back from the TClient lookups.
 */
package com.drasalin.irs.model;

public class Client {
	private String id;
	private String name;
	private String address;
	/**
	 * mac, type and meta can be set but have no getter in this class.
	 */
	private String mac;
	/**
	 * Size is free text, such as 1920x1080 or 800x600 in the tests.
	 */
	private String size;
	private String type;
	private String meta;
	private String group;
	private String groupid;
	private String status;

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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setMeta(String meta) {
		this.meta = meta;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
