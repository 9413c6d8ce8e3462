/*
 * Stores terminal playlist entries in tb_playlist_items and their advanced cycle settings in
 * tb_playlist_advanced, and reads them back. is_playlist_id holds the terminal id that
 * getPlayLists filters on. Advanced rows are tied to an entry through the shared story id.
 * getPlayListToJson joins each entry with its advanced rows and with TStory.GetStory to produce a
 * JavaScript-object-style string for one terminal and mode.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.ClientPlayLists;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;

public class TClientPlayLists {

	/**
	 * 保存终端播放列表
	 */
	public static String SavePlayLists(ClientPlayLists playlist) {
		// The SQL is built before the connection opens, and getMode and getAdvancedenable are
		// turned into text with toString. Returns the new generated id, or "" if the insert
		// throws.
		Dbase db = Dbase.GetConnection();
		StringBuilder sql = new StringBuilder();
		String id = Static.Rndid();
		sql.append("INSERT INTO tb_playlist_items ");
		sql.append("(id, is_playlist_id, is_userid, is_username, is_mode, is_start_date, is_start_time, is_stop_date, is_stop_time, is_meta, is_advanced_enable,is_story_id)");
		sql.append("VALUES('");
		sql.append(id);
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getPlaylistid()));
		sql.append("','");

		sql.append(Static.GetSafeString(playlist.getUserid()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getUsername()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getMode().toString()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getStartdate()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getStarttime()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getStopdate()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getStoptime()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getMeta()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getAdvancedenable().toString()));
		sql.append("','");

		sql.append(Static.GetSafeString(playlist.getStoryid()));
		sql.append("'");
		sql.append(")");
		db.Open();
		try {
			db.execute(sql.toString());
		} catch (Exception e) {
			// Unlike most methods here, the exception is dropped without being printed.
			return "";
		} finally {
			db.Close();
		}
		return id;

	}
	
	/**
	 * 保存高级模式明细    
	 * @param storyid
	 * @param playlist
	 */
	public static String SavePlayListsAdvancedMode(String storyid, ClientPlayLists playlist) {
		// The advanced row is keyed by storyid rather than by the playlist item id, and
		// getAdvancedMode reads it back the same way.
		Dbase db = Dbase.GetConnection();
		StringBuilder sql = new StringBuilder();
		String id = Static.Rndid();
		sql.append("INSERT INTO tb_playlist_advanced ");
		sql.append("(id, is_mode, is_play_days, is_story_id)");
		sql.append("VALUES('");
		sql.append(id);
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getAdvancedmode().toString()));
		sql.append("','");
		sql.append(Static.GetSafeString(playlist.getPlaydays().toString()));

		sql.append("','");
		sql.append(Static.GetSafeString(storyid));
		
		sql.append("')");
		db.Open();
		try {
			db.execute(sql.toString());
		} catch (Exception e) {
			return "";
		} finally {
			db.Close();
		}
		return id;

	}
	
	
	/**
	 *	获取终端节目单列表
	 * @param deviceId
	 * @param mode      播放模式
	 */
	public static ArrayList<ClientPlayLists>  getPlayLists(String deviceId, String mode) {
		
		// is_mode and is_advanced_enable go through Integer.parseInt. A null or non-numeric value
		// throws NumberFormatException, which the SQLException handler does not catch, so it
		// reaches the caller after finally closes the connection.
		ArrayList<ClientPlayLists> list = new ArrayList<ClientPlayLists>();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("SELECT * FROM tb_playlist_items WHERE is_playlist_id = '" + Static.GetSafeString(deviceId) + "' AND is_mode = '" + Static.GetSafeString(mode) + "'" );
		try {
			while (db.RecordSet.next()) {
				ClientPlayLists playlist = new ClientPlayLists();
				playlist.setId(db.RecordSet.getString("id"));
				playlist.setPlaylistid(db.RecordSet.getString("is_playlist_id"));
				playlist.setUsername(db.RecordSet.getString("is_username"));
				playlist.setMode(Integer.parseInt(db.RecordSet.getString("is_mode")));
				playlist.setStartdate(db.RecordSet.getString("is_start_date"));
				playlist.setStarttime(db.RecordSet.getString("is_start_time"));
				playlist.setStopdate(db.RecordSet.getString("is_stop_date"));
				playlist.setStoptime(db.RecordSet.getString("is_stop_time"));
				playlist.setMeta(db.RecordSet.getString("is_meta"));
				playlist.setStoryid(db.RecordSet.getString("is_story_id"));
				playlist.setAdvancedenable(Integer.parseInt(db.RecordSet.getString("is_advanced_enable")));
				list.add(playlist);
			}
		}catch(SQLException e) {
			e.printStackTrace();
		}finally {
			db.Close();
		}
				
		return list;
	}
	
	/**
	 * 获取不同的高级模式
	 */
	public static ArrayList<ClientPlayLists> getAdvancedMode(String storyid) {
		ArrayList<ClientPlayLists> list = new ArrayList<ClientPlayLists>();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("SELECT * FROM tb_playlist_advanced WHERE is_story_id = '" + Static.GetSafeString(storyid) + "'");
		try {
			while (db.RecordSet.next()) {
				ClientPlayLists playlist = new ClientPlayLists();
				playlist.setId(db.RecordSet.getString("id"));
				// Same parsing rule as in getPlayLists: a non-numeric is_play_days or is_mode
				// escapes as NumberFormatException.
				playlist.setPlaydays(Integer.parseInt(db.RecordSet.getString("is_play_days")));
				playlist.setAdvancedmode(Integer.parseInt(db.RecordSet.getString("is_mode")));
				list.add(playlist);
			}
		}catch(SQLException e) {
			e.printStackTrace();
		}finally {
			db.Close();
		}
				
		return list;
	}
	
	
	
	/**
	 * 获取转换成Json
	 */
	public static String getPlayListToJson(String deviceId, String mode) {
		// Produces
		// {playlist:[{id,mode,author,startDate,startTime,stopDate,stopTime,cycleMode?,thumb,storyName,meta},…]};
		// mode is written without JsonValue because it is numeric.
		StringBuilder ret = new StringBuilder();
		
		ArrayList<ClientPlayLists> list = TClientPlayLists.getPlayLists(deviceId,mode);
		ret.append("{");
		ret.append("playlist:[");
		for (int i = 0; i < list.size(); i++) {
		    ret.append("{");
		    ret.append("id:'" + Static.JsonValue(list.get(i).getId()) + "',");
		    ret.append("mode:'" + list.get(i).getMode() + "',");
		    ret.append("author:'" + Static.JsonValue(list.get(i).getUsername())+ "',");
		    ret.append("startDate:'" + Static.JsonValue(list.get(i).getStartdate()) + "',");
		    ret.append("startTime:'" + Static.JsonValue(list.get(i).getStarttime()) + "',");
		    ret.append("stopDate:'" + Static.JsonValue(list.get(i).getStopdate()) + "',");
		    ret.append("stopTime:'" + Static.JsonValue(list.get(i).getStoptime()) + "',");
		    String storyid = list.get(i).getStoryid();
		    int advancedmode = list.get(i).getAdvancedenable();
		    // cycleMode appears only when is_advanced_enable is 1 and the story has at least one
		    // advanced row. Only the first row's mode is used.
		    if(advancedmode == 1){ 
		    	ArrayList<ClientPlayLists> advanced = getAdvancedMode(storyid);
		    	if(!advanced.isEmpty()) ret.append("cycleMode:'" + advanced.get(0).getAdvancedmode() + "',");
		    }
		    
		    // GetStory is called once for the thumbnail and again for the name. String.valueOf
		    // turns a null value into the text "null" rather than an empty string.
		    ret.append("thumb:'" + Static.JsonValue(String.valueOf(TStory.GetStory(storyid).getTempid())) + "',");
		    ret.append("storyName:'" + Static.JsonValue(String.valueOf(TStory.GetStory(storyid).getName())) + "',");
		    ret.append("meta:'" + Static.JsonValue(list.get(i).getMeta()) + "'");
		    
		    ret.append("}");
			// With two entries, a comma follows only index 0.
			if(i < list.size()-1) ret.append(",");
		}
		ret.append("]");
	    ret.append("}");
		return ret.toString();
	}
	

	
	
	/**
	 * 删除播放单
	 */
	public static String removePlayitem(String id) {
		// Removes one playlist item by id; its tb_playlist_advanced rows, keyed by story id, are
		// left in place. The SQL is also printed to standard output.
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM tb_playlist_items ");
			sql.append("WHERE id='");
			sql.append(Static.GetSafeString(id));
			sql.append("'");
			db.Open();
			db.execute(sql.toString());
			System.out.print(sql.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			db.Close();
		}
		return id;
	}
}
