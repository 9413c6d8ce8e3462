/*
 * Stores resource records in tb_resource and pages through them, either one user's resources of a
 * type or the shared ones of a type. Each query method opens its own Dbase connection and closes
 * it in finally. The GetJson_ methods join two independent queries. A getTotalPages overload
 * counts the matching rows to give the page count, and getMyResource or getShareResource fetches
 * one page with LIMIT. Each pair uses the same WHERE filter, so the total agrees with the pages.
 * Output is a JavaScript object literal with unquoted keys.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.TbResource;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;

/**********************
 * 用户资源
 */
public class TResource {
	/******************
	 * 增加我的资源
	 */
	public String addResource(TbResource tbResource){
    	
    	StringBuilder sb;
    	Dbase db = Dbase.GetConnection();   	
		db.Open();
		try{
			// The id comes from the caller's TbResource rather than being generated, so it must be
			// set before the call; it is echoed back in the success literal.
			String id = tbResource.getId();
			sb = new StringBuilder();
			sb.append("insert into tb_resource (resourceid, is_name ,is_type, is_url, is_author,is_meta,is_time,is_share,is_status,is_userid) ");
			sb.append("values('");
			sb.append(Static.GetSafeString(tbResource.getId()));	
			sb.append("','");
			sb.append(Static.GetSafeString(tbResource.getIsName()));
			sb.append("','");
			sb.append(tbResource.getIsType());
			sb.append("','");
			sb.append(Static.GetSafeString(tbResource.getIsUrl()));
			sb.append("','");
			sb.append(Static.GetSafeString(tbResource.getIsAuthor()));
			sb.append("','");
			sb.append(Static.GetSafeString(tbResource.getIsMeta()));
			sb.append("','");
			sb.append(Static.GetSafeString(tbResource.getIsTime()));
			sb.append("','");
			sb.append(tbResource.getIsShare());
			sb.append("','");	
			sb.append(tbResource.getIsStatus());
			sb.append("','");
			sb.append(Static.GetSafeString(tbResource.getIsUserId()));
			sb.append("')");
			
			db.execute(sb.toString());
			return "{ret:true, msg:'OK', id:'"+id+"'}";
		}catch(Exception e){
		return "{ret: false, msg:'ERROR'}";
		}finally{
		
				db.Close();
			}
    }
	
    /*********************
     * 获取 我的资源列表
     * @param currentPage 当前页
     * @param pageSize 页面容量
     */
    public static ArrayList<TbResource> getMyResource(int currentPage, int pageSize, String userid, String type){
		Dbase db = Dbase.GetConnection();
		db.Open();
		// Offset for LIMIT offset,count, with pages counted from 1: page 3 of size 10 gives min
		// 20, so rows 21 to 30 are read.
		int min = (currentPage-1) *pageSize;		
		// Rows are sorted by is_url descending, so page contents follow the URL text, not is_time.
		String sql = "SELECT * FROM tb_resource WHERE is_type='"+Static.GetSafeString(type)+"' AND is_userid='"+Static.GetSafeString(userid)+"' ORDER BY is_url DESC LIMIT "+min+","+pageSize;		
		db.Query(sql);		
		ArrayList<TbResource> list = new ArrayList<TbResource>();
		try {
			while (db.RecordSet.next()) {
				TbResource tbResource = new TbResource();
				tbResource.setId(db.RecordSet.getString("resourceid"));
				tbResource.setIsAuthor(db.RecordSet.getString("is_author"));
				tbResource.setIsMeta(db.RecordSet.getString("is_meta"));
				tbResource.setIsName(db.RecordSet.getString("is_name"));
				// is_share, is_status and is_type are read as strings and parsed. A null or
				// non-numeric value throws NumberFormatException, which the SQLException catch
				// does not stop, though finally still closes the connection.
				tbResource.setIsShare(Integer.parseInt(db.RecordSet.getString("is_share")));
				tbResource.setIsStatus(Integer.parseInt(db.RecordSet.getString("is_status")));
				tbResource.setIsTime(db.RecordSet.getString("is_time"));
				tbResource.setIsType(Integer.parseInt( db.RecordSet.getString("is_type")));
				tbResource.setIsUrl(db.RecordSet.getString("is_url"));
				tbResource.setIsUserId(db.RecordSet.getString("is_userid"));
				list.add(tbResource);
				System.out.print("userlist:" + list + "-------------");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return list;
	}
	
	
	/*********************
     * 获取共享资源列表列表
     * @param currentPage 当前页
     * @param pageSize 页面容量
     */
    public static ArrayList<TbResource> getShareResource(int currentPage, int pageSize, String type){
		Dbase db = Dbase.GetConnection();
		db.Open();
		int min = (currentPage-1) *pageSize;	
		// Only shared resources (is_share=1) of the type are listed; is_status and owner are not checked.
		String sql = "SELECT * FROM tb_resource WHERE is_share=1 AND is_type='"+Static.GetSafeString(type)+"' ORDER BY is_url DESC LIMIT "+min+","+pageSize;	
		db.Query(sql);		
		ArrayList<TbResource> list = new ArrayList<TbResource>();
		try {
			while (db.RecordSet.next()) {
				TbResource tbResource = new TbResource();
				tbResource.setId(db.RecordSet.getString("resourceid"));
				tbResource.setIsAuthor(db.RecordSet.getString("is_author"));
				tbResource.setIsMeta(db.RecordSet.getString("is_meta"));
				tbResource.setIsName(db.RecordSet.getString("is_name"));
				tbResource.setIsShare(Integer.parseInt(db.RecordSet.getString("is_share")));
				tbResource.setIsStatus(Integer.parseInt(db.RecordSet.getString("is_status")));
				tbResource.setIsTime(db.RecordSet.getString("is_time"));
				tbResource.setIsType(Integer.parseInt( db.RecordSet.getString("is_type")));
				tbResource.setIsUrl(db.RecordSet.getString("is_url"));
				tbResource.setIsUserId(db.RecordSet.getString("is_userid"));
				list.add(tbResource);
				System.out.print("userlist:" + list + "-------------");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return list;
	}
    
    /*********************
     *我的资源翻页工具类
     * @param pageSize 页面容量
     * @param userid 用户id
     * @param type 资源类型
     * @return 总页数
     */
    public static int getTotalPages(int pageSize, String userid, String type){
		
		int tolPage = 0;
		Dbase db = Dbase.GetConnection();
		db.Open();
		// Same user and type filter as getMyResource, so the page count matches the pages it
		// returns.
		String sql ="SELECT count(*) FROM tb_resource where is_userid = '"+Static.GetSafeString(userid)+"'AND is_type='"+Static.GetSafeString(type)+"'";
		db.Query(sql);
		try {
			if (db.RecordSet.next()){
				int tolNum = db.RecordSet.getInt(1);
				// Rounds up: 23 rows at 10 per page give 23 % 10 = 3, so 2 + 1 = 3 pages. 20 rows
				// give exactly 2, and no rows give 0. pageSize must be positive, since 0 throws
				// ArithmeticException here.
				if(tolNum % pageSize == 0){
					tolPage = tolNum / pageSize;
				}else{
					tolPage = tolNum / pageSize + 1;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
				db.Close();
			}
		return tolPage;
	}
    
    /*********************
     *共享资源翻页工具类
     * @param pageSize 页面容量
     * @param type 资源类型
     * @return 总页数
     */
    public static int getTotalPages(int pageSize, String type){
		
		int tolPage = 0;
		Dbase db = Dbase.GetConnection();
		db.Open();
		// Same is_share=1 and type filter as getShareResource, so the count matches its pages.
		String sql ="SELECT count(*) FROM tb_resource where is_share=1 AND is_type = '"+Static.GetSafeString(type)+"'";
		db.Query(sql);
		try {
			if (db.RecordSet.next()){
				int tolNum = db.RecordSet.getInt(1);
				if(tolNum % pageSize == 0){
					tolPage = tolNum / pageSize;
				}else{
					tolPage = tolNum / pageSize + 1;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
				db.Close();
			}
		return tolPage;
	}
    
    //我的资源列表
    /******************
     * 组装按页面数据
     */
    public static String GetJson_MyResourceListByUser(String index, int pageSize, String userid, String type){
        StringBuilder ret = new StringBuilder();
        ret.append("{");
            ret.append("page:");
            ret.append("{");
                // A null or blank index is written as 1, the page that is loaded.
                ret.append("index:"+(index==null||index.trim().equals("")?"1":index)+",");
                ret.append("total:");ret.append(getTotalPages(pageSize,userid,type));
            ret.append("},");
            int currentPage;
	       if(index==null||index.trim().equals("")){
	        	currentPage=1;
	        }else{
	        	// A non-blank index must be a plain integer string. Anything else, including
	        	// surrounding spaces, makes parseInt throw NumberFormatException, and by then the
	        	// raw index has already been written into the page object.
	        	currentPage=Integer.parseInt(index);
	        }
            // The finished text looks like {page:{index:2,total:3},resource:[...]}. The count and
            // the page come from separate connections.
            ArrayList< TbResource> list = getMyResource(currentPage, pageSize, userid, type);
            ret.append("resource:[");
            for (int i = 0; i<list.size(); i++){
            ret.append(list.get(i).toJson());
            if(i<list.size()-1){
                ret.append(",");
            }
        }
        ret.append("]");
        ret.append("}");
        return ret.toString();
    }
    
    //共享资源列表
    /******************
     * 组装按页面数据
     */
    public static String GetJson_ShareResourceListByUser(String index, int pageSize, String type){
        StringBuilder ret = new StringBuilder();
        ret.append("{");
            ret.append("page:");
            ret.append("{");
                ret.append("index:"+(index==null||index.trim().equals("")?"1":index)+",");
                // The total comes from the shared-resource overload, matching getShareResource
                // below. Index handling and parsing follow the same rules as
                // GetJson_MyResourceListByUser.
                ret.append("total:");ret.append(getTotalPages(pageSize,type));
            ret.append("},");
            int currentPage;
	       if(index==null||index.trim().equals("")){
	        	currentPage=1;
	        }else{
	        	currentPage=Integer.parseInt(index);
	        }
            ArrayList< TbResource> list = getShareResource(currentPage, pageSize, type);
            ret.append("resource:[");
            for (int i = 0; i<list.size(); i++){
            ret.append(list.get(i).toJson());
            if(i<list.size()-1){
                ret.append(",");
            }
        }
        ret.append("]");
        ret.append("}");
        return ret.toString();
    }
    
    /******************
     *删除我的资源
     * @param id 资源id
     */
    public static String removeResource(String id) {
	    Dbase db = Dbase.GetConnection();
	    try {
	      StringBuilder sql = new StringBuilder();
	      // Deletes by resourceid alone; is_userid is not part of the condition.
	      sql.append("DELETE FROM tb_resource WHERE resourceid='");
	      sql.append(Static.GetSafeString(id));
	      sql.append("'");
	      db.Open();
	      db.execute(sql.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      return "";
	    } finally {
	      db.Close();
	    }
	    // The id is returned once the delete succeeded, "" when it failed.
	    return id;
	  }
    
}
