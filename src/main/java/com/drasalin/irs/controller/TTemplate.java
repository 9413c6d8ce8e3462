/*
 * Reads templates from tb_template and the vw_template_tag view, serializes a tag's templates as a
 * JSON array, and links templates to tags through tb_template_tag. Each method gets its own Dbase
 * connection, opens it and closes it in a finally block.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.Template;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;

public class TTemplate {
	/**
	 * Returns a blank Template when no row matches. The id is copied from the argument, not from
	 * the row, and is set only on a match.
	 */
	public static Template GetTemplate(String id){
		Template ret = new Template();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from tb_template where id='" + Static.GetSafeString(id) + "'");
		try {
			if(db.RecordSet.next()){
				ret.setId(id);
				ret.setName(db.RecordSet.getString("is_name"));
				ret.setAuthor(db.RecordSet.getString("is_author"));
				ret.setContent(db.RecordSet.getString("is_content"));
				ret.setLocked(db.RecordSet.getString("is_locked"));
				ret.setType(db.RecordSet.getString("is_type"));
				ret.setSize(db.RecordSet.getString("is_size"));
				ret.setMeta(db.RecordSet.getString("is_meta"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return ret;
		}finally{
			db.Close();
		}   

		return ret;
	}

	/**
	 * Builds one Template per view row with this tag. If reading throws SQLException, the
	 * templates read so far are returned.
	 */
	public static ArrayList<Template> GetListByTag(String tag){
		ArrayList<Template> list = new ArrayList<Template>();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from vw_template_tag where is_tag='"+Static.GetSafeString(tag)+"'");
		try {
			while(db.RecordSet.next()){
				Template template = new Template();
				template.setId(db.RecordSet.getString("id"));
				template.setName(db.RecordSet.getString("is_name"));
				template.setAuthor(db.RecordSet.getString("is_author"));
				template.setContent(db.RecordSet.getString("is_content"));
				template.setLocked(db.RecordSet.getString("is_locked"));
				template.setType(db.RecordSet.getString("is_type"));
				template.setSize(db.RecordSet.getString("is_size"));
				template.setMeta(db.RecordSet.getString("is_meta"));
				list.add(template);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return list;
		}finally{
			db.Close();
		}
		return list;
	}

	/**
	 * Joins each template's toJson output with commas inside brackets. A tag with no templates
	 * gives [].
	 */
	public static String ToJsonByTag(String tag) {
		StringBuilder ret = new StringBuilder();
		ret.append("[");
		ArrayList<Template> list = GetListByTag(tag);
		for(int i=0; i< list.size(); i++){
			ret.append(list.get(i).toJson());
			if(i < list.size()-1)ret.append(",");
		}
		ret.append("]");
		return ret.toString();
	}

	/**
	 * Inserts a link only when the same template and tag pair is not already stored, so repeated
	 * calls leave one row. Returns true both when the pair is added and when it already existed,
	 * and false only when an exception is thrown.
	 */
	public static boolean AddTag(String id, String tag) {
		StringBuilder sql = new StringBuilder();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("SELECT * FROM tb_template_tag WHERE is_template_id='"+
				 Static.GetSafeString(id) + "' AND is_tag='"+Static.GetSafeString(tag)+"';");
		try {
			boolean exists = db.RecordSet.next();
			if(!exists){
				// Reset is called on the connection before the same connection runs the INSERT.
				db.Reset();
				sql.append("INSERT INTO tb_template_tag ");
				sql.append("(id, is_template_id, is_tag)");
				sql.append("VALUES('");
				sql.append(Static.Rndid());
				sql.append("','");
				sql.append(Static.GetSafeString(id));
				sql.append("','");
				sql.append(Static.GetSafeString(tag));
				sql.append("')");
				db.execute(sql.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			db.Close();
		}
		return true;
	}
}
