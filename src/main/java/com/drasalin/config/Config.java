/*
 * Reads and writes string settings in the tb_config table, scoped to one module value fixed at
 * construction. The connection string is copied from Dict when the object is created, so Dict must
 * already be loaded. Callers then Open, make any number of GetValue or SetValue calls, and Close.
 * Both lookups select by module and key and read the result from the Dbase RecordSet left by the
 * last Query.
 */
package com.drasalin.config;

import common.Dbase;
import common.Static;

import java.sql.SQLException;

public class Config {
	private String ConnectionString = Dict.Database_ConnectionString;
	private String Mod = "";
	private Dbase db = new Dbase();	
	 
	public Config(String mod) { 
		this.Mod = Static.GetSafeString(mod);
		this.db.URL=this.ConnectionString;		
	}
	public void Open() { 
		this.db.Open(); 
	}
	public void Close() { 
		this.db.Close();
	}
	/**
	 * Returns is_value from the first matching row. It returns "" when no row matches or the query
	 * throws SQLException.
	 */
	public String GetValue(String name) {
		String ret = "";
		String key = Static.GetSafeString(name);
	    try {
			this.db.Query("select * from tb_config where is_mod='"+this.Mod+"' and is_key='"+key+"'");

			if (!this.db.RecordSet.next())
		        return ret;
			 ret = this.db.RecordSet.getString("is_value"); 		
        
		} catch (SQLException e) { 
			e.printStackTrace();
		}	
		return ret;
	}
	/**
	 * Upserts in two steps: a select decides between updating the existing row and inserting a new
	 * one whose id comes from Static.Rndid().
	 */
	public void SetValue(String name,String value) {
		StringBuilder sql=new StringBuilder(); 
		String key = Static.GetSafeString(name);
		String v = Static.GetSafeString(value);

	    try {
			this.db.Query("select * from tb_config where is_mod='"+this.Mod+"' and is_key='"+key+"'");

			if (this.db.RecordSet.next()) {						
				sql.append("update tb_config set is_value='"+v+"' where is_mod='"+this.Mod+"' and is_key='"+key+"'");
			}
			else {
				String id=Static.Rndid();
				
				sql.append("insert into tb_config (id, is_mod, is_key, is_value) ");				
				sql.append("values('"+id+"','"+this.Mod+"','"+key+"','"+v+"')");				
			}	
	    
			this.db.execute(sql.toString());

		} catch (SQLException e) { 
			e.printStackTrace();
		}	
	}
}
