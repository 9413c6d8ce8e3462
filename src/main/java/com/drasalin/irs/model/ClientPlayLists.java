/*
 * Describes one playlist entry that schedules a story on a device: which story, the play mode,
 * start and stop date and time as strings, and the optional cycle settings. Tests fill it and pass
 * it to TClientPlayLists.SavePlayLists, and to SavePlayListsAdvancedMode for the cycle rows;
 * getPlayListToJson then lists the entry with its advanced mode as cycleMode.
 */
package com.drasalin.irs.model;

public class ClientPlayLists {
	private String id;
	/**
	 * Holds the device id in the tests; listings are fetched by this value.
	 */
	private String playlistid;
	private String userid;
	private String username;
	/**
	 * The Integer fields stay null until their int setters run, so unboxing a getter's result
	 * before then throws NullPointerException.
	 */
	private Integer mode;
	private String startdate;
	private String starttime;
	private String stopdate;
	private String stoptime;
	/**
	 * Carries the send XML, returned unchanged as meta in the listing.
	 */
	private String meta;
	private Integer advancedenable;
	private Integer advancedmode;
	private Integer playdays;
	private String storyid;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPlaylistid() {
		return playlistid;
	}
	public void setPlaylistid(String playlistid) {
		this.playlistid = playlistid;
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
	public Integer getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getStopdate() {
		return stopdate;
	}
	public void setStopdate(String stopdate) {
		this.stopdate = stopdate;
	}
	public String getStoptime() {
		return stoptime;
	}
	public void setStoptime(String stoptime) {
		this.stoptime = stoptime;
	}
	public String getMeta() {
		return meta;
	}
	public void setMeta(String meta) {
		this.meta = meta;
	}
	public Integer getAdvancedenable() {
		return advancedenable;
	}
	public void setAdvancedenable(int advancedenable) {
		this.advancedenable = advancedenable;
	}
	public Integer getAdvancedmode() {
		return advancedmode;
	}
	public void setAdvancedmode(int advancedmode) {
		this.advancedmode = advancedmode;
	}
	public Integer getPlaydays() {
		return playdays;
	}
	public void setPlaydays(int playdays) {
		this.playdays = playdays;
	}
	public String getStoryid() {
		return storyid;
	}
	public void setStoryid(String storyid) {
		this.storyid = storyid;
	}
}
