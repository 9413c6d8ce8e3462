/*
 * Reads and writes the tb_tree node table and its link tables (tb_tree_view, tb_role_tree,
 * tb_role_mod) through Dbase, and turns the results into hand-built JSON-style text for callers.
 * Each database method gets its own connection from Dbase.GetConnection, opens it, runs one
 * statement built by concatenation with inputs passed through Static.GetSafeString, and closes it
 * afterwards. Write methods other than AddNode return the new or given id on success and an empty
 * string on any exception. Tree-shaped output is assembled in memory from TreeItem objects kept in
 * a HashMap and serialized by TreeItem.toJson.
 */
package com.drasalin.irs.controller;

import com.drasalin.irs.model.Tree;
import com.drasalin.irs.model.TreeItem;

import common.Dbase;
import common.Static;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 树结构
 */
public class TTree {

	/**
	 * 添加一个树结点
	 * 
	 * @param parent
	 *            父结点
	 * @param name
	 *            名称
	 * @return
	 */
	public String AddNode(String parent, String name) {
		Dbase db = Dbase.GetConnection();

		db.Open();
		// The parent row is read first; it proves the parent exists and supplies the level for the
		// new node.
		db.Query("select * from tb_tree where id='"
				+ Static.GetSafeString(parent) + "'");

		try {
			if (db.RecordSet.next()) {
				// A child sits one level below its parent: a parent with is_level 2 gives a new
				// node at level 3, which ToJson's level ordering depends on.
				int level = db.RecordSet.getInt("is_level") + 1;
				// One generated id is used both in the insert and in the reply.
				String id = Static.Rndid();

				StringBuilder sql = new StringBuilder();
				sql.append("insert into tb_tree (id, is_level ,is_name, is_parent, is_locked) ");
				sql.append("values('");
				sql.append(id);
				sql.append("',");
				sql.append(level);
				sql.append(",'");
				sql.append(Static.GetSafeString(name));
				sql.append("','");
				sql.append(Static.GetSafeString(parent));
				// New nodes always start with is_locked set to 0.
				sql.append("',0");
				sql.append(")");
				db.execute(sql.toString());

				// Replies are JavaScript-style object literals with unquoted keys and single
				// quotes; the new id lets the caller address the node straight away.
				return "{ret:true, msg:'OK', id:'" + id + "'}";
			} else {
				// An unknown parent id inserts nothing.
				return "{ret:false, msg:'parent id is invalid.'}";
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}

		// Reached only after an SQLException; the finally block has already closed the connection.
		return "{ret: false, msg:'ERROR'}";
	}

	/**
	 * Lists the direct children of a node (rows whose is_parent equals themeid) as
	 * {items:[{id,name},...]}; a leaf or unknown id gives {items:[]}, and a read error gives the
	 * ERROR reply instead.
	 */
	public static String GetKeyWords(String themeid){
		Dbase db = Dbase.GetConnection();
		
		db.Open();
		
		StringBuilder sql = new StringBuilder();
		sql.append("select * from tb_tree ");
		sql.append("where is_parent='");
		sql.append(Static.GetSafeString(themeid));
		sql.append("'");
		
		db.Query(sql.toString());
		
		StringBuilder ret = new StringBuilder();
		try {
			ret.append("{");
			ret.append("items:[");			
			// b records that one item has been written, so a comma goes before every item except
			// the first.
			boolean b = false;
			while(db.RecordSet.next() ){
				if(b)
					ret.append(",");
				b = true;
				ret.append("{");
				ret.append("id:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("id")));
				ret.append("',");
				ret.append("name:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("is_name")));
				ret.append("'");
				ret.append("}");
			}
			
			ret.append("]");
			ret.append("}");
		} catch (SQLException e) {
			e.printStackTrace();
			return "{ret: false, msg:'ERROR'}";
		} finally {
			db.Close();			
		}
		return ret.toString();
	}
	
	/**
	 * 获取模板树结构
	 * 
	 * @return
	 */
	public String GetTemplateTreeByUser(String userid) {
		Dbase db = Dbase.GetConnection();

		db.Open();

		// The tree is always rooted at the fixed node id "position", which also filters the view
		// rows.
		String modid = "position";

		StringBuilder sql = new StringBuilder();
		sql.append("select * from vw_user_tree_view ");
		sql.append("where tree_parent='");
		sql.append(Static.GetSafeString(modid));
		sql.append("' and user_id='");
		sql.append(Static.GetSafeString(userid));
		sql.append("'");

		HashMap<String, TreeItem> hm = new HashMap<String, TreeItem>();
		// The root is not read from the database; its id and display name are fixed here.
		TreeItem root = new TreeItem();
		root.id = modid;
		root.name = "发布地点";
		hm.put(root.id, root);

		try {
			db.Query(sql.toString());
			while (db.RecordSet.next()) {
				TreeItem item = new TreeItem();
				// Each view row pairs a group node (tree_id, tree_name) with one child under it
				// (child_id, child_name).
				String parent_id = db.RecordSet.getString("tree_id");
				item.id = db.RecordSet.getString("child_id");
				item.name = db.RecordSet.getString("child_name");
				item.parent = db.RecordSet.getString("tree_name");

				// The child is stored under a fresh random key, so the hm.get below can only find
				// the root and group nodes keyed by tree_id.
				hm.put(Static.Rndid(), item);

				// The first row for a group creates its node and hangs it on the root; later rows
				// with the same tree_id reuse it. Rows (t1,c1), (t1,c2), (t2,c3) give root →
				// t1[c1,c2], t2[c3].
				TreeItem parent = hm.get(parent_id);
				if (parent != null) {
					parent.AddChild(item);
				} else {
					parent = new TreeItem();
					parent.id = parent_id;
					parent.name = item.parent;
					
					hm.put(parent.id, parent);
					parent.AddChild(item);
										
					root.AddChild(parent);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}

		// On a read error the root is still returned with the groups built before the error.
		return root.toJson();
	}

	/**
	 * 树结构转换
	 * 
	 * @return
	 */
	public String ToJson() {
		Dbase db = Dbase.GetConnection();

		db.Open();
		// Ordering by is_level puts parents ahead of children when levels follow AddNode's
		// parent+1 rule, so each child's parent is already in hm when the child is read.
		db.Query("select * from tb_tree order by is_level, is_parent, id");

		HashMap<String, TreeItem> hm = new HashMap<String, TreeItem>();
		TreeItem root = new TreeItem();
		// Synthetic root: rows whose is_parent is "-1" become its children.
		root.id = "-1";
		hm.put(root.id, root);

		try {
			while (db.RecordSet.next()) {
				TreeItem item = new TreeItem();
				item.id = db.RecordSet.getString("id");
				item.name = db.RecordSet.getString("is_name");
				item.parent = db.RecordSet.getString("is_parent");
				item.locked = db.RecordSet.getString("is_locked");

				hm.put(item.id, item);

				// A row whose parent was not read earlier is still stored in hm, so its own
				// descendants attach to it, but that branch is never reached from the root.
				TreeItem parent = hm.get(item.parent);
				if (parent != null) {
					parent.AddChild(item);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		db.Close();

		String json = "{}";

		// Only the first top-level node in query order is serialized; further rows under "-1" are
		// left out. With no top-level row the result is "{}".
		if (root.Items.size() > 0)
			json = root.Items.get(0).toJson();

		return json;
	}

	/**
	 * 保存文件
	 * 
	 * @param file
	 * @return
	 */
	public boolean SaveTo(String file) {
		// The whole tree is rebuilt from the database on each save.
		String json = this.ToJson();

		try (FileOutputStream fos = new FileOutputStream(file)) {
			// Written as UTF-8 so node names keep non-ASCII characters; closing out flushes the
			// writer before the stream itself closes.
			Writer out = new OutputStreamWriter(fos, "UTF-8");
			out.write(json);

			out.close();
			fos.close();

			// Any IOException, including a file that cannot be created, leads to a false return
			// with nothing reported.
			return true;
		} catch (IOException e) {

		}

		return false;
	}

	/**
	 * 获取树
	 * 
	 * @param parm
	 * @return
	 */
	public static ArrayList<Tree> getChilds(String parm) {
		ArrayList<Tree> list = new ArrayList<Tree>();

		Dbase db = Dbase.GetConnection();

		db.Open();

		StringBuilder sql = new StringBuilder();
		sql.append("select * from tb_tree ");
		// Only direct children are returned; deeper levels need further calls with each child's
		// id.
		sql.append("where is_parent='");
		sql.append(Static.GetSafeString(parm));
		sql.append("'");

		db.Query(sql.toString());
		try {
			while (db.RecordSet.next()) {
				Tree tree = new Tree();
				tree.setId(db.RecordSet.getString("id"));
				tree.setName(db.RecordSet.getString("is_name"));
				tree.setLocked(db.RecordSet.getString("is_locked"));
				tree.setParent(db.RecordSet.getString("is_parent"));
				list.add(tree);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}

		return list;
	}

	/**
	 * 输出Json
	 * 
	 * @param parm
	 * @return
	 */
	public static String toJsongetChilds(String parm) {
		StringBuilder ret = new StringBuilder();
		ret.append("{");
		ret.append("items:[");
		ArrayList<Tree> list = getChilds(parm);
		
		// Commas go between items only, so an empty list gives {items:[]}.
		for(int i=0; i<list.size(); i++){
			ret.append(list.get(i).toJson());
			if(i < list.size()-1)
				ret.append(",");
		}
		ret.append("]");
		ret.append("}");
		return ret.toString();
	}

	/**
	 * 删除树节点
	 * 
	 * @param treeid
	 * @return
	 */
	public static String removeTreeNode(String treeid) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			// Only the row with this id is deleted; rows whose is_parent points at it are not
			// touched here.
			sql.append("DELETE FROM tb_tree WHERE id='");
			sql.append(Static.GetSafeString(treeid));
			sql.append("'");

			db.Open();
			db.execute(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			db.Close();
		}
		// The given id on success and "" on any exception let callers test for success with a
		// non-empty check.
		return treeid;
	}

	/**
	 * 添加地址类别
	 * @param parent
	 * 	  父ID
	 * @param treeid
	 * 	  节点id
	 * @return
	 */
	public static String addPositionTheme(String parent,String treeid){
		Dbase db = Dbase.GetConnection();
		String id = "";
		try {
			StringBuilder sql = new StringBuilder();
			// The id is drawn before the insert so it can be returned; if the insert fails the
			// caller gets "" instead.
			id = Static.Rndid();
			sql.append("INSERT INTO tb_tree_view ");
			sql.append("(id, is_parent, is_treeid)");
			// Only the link is stored, a parent id and a tree node id; names are read back through
			// vw_tree_view in GetPositionTheme.
			sql.append("VALUES('"+id+"','");
			sql.append(Static.GetSafeString(parent));
			sql.append("','");
			sql.append(Static.GetSafeString(treeid));
			sql.append("')");

			db.Open();
			db.execute(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			db.Close();
		}
		return id;
	}
	
	/**
	 * 删除视图节点
	 * @param id
	 * 		tb_tree_view中的id
	 * @return
	 */
	public static String removeTreeViewNode(String id){
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			// The id is the link row's own id (the delid from GetPositionTheme), not the tree node
			// id.
			sql.append("DELETE FROM tb_tree_view WHERE id='");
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
		return id;
	}
	
	/**
	 * 编辑树节点
	 * @param id
	 * 		节点id
	 * @param name
	 * 		节点名称
	 * @return
	 */
	public static String editTree(String id, String name){
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			// Only is_name changes; level, parent and lock flag keep their values.
			sql.append("UPDATE tb_tree SET ");
			sql.append("is_name='");
			sql.append(Static.GetSafeString(name));
			sql.append("' ");
			sql.append("WHERE id='");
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
		return id;		
	}
	
	/**
	 * 添加角色树关联关系
	 * @param roleId
	 * 		角色id
	 * @param treeId
	 * 		树id
	 * @return
	 */
	public static String addRoleTree(String roleId, String treeId){
		Dbase db = Dbase.GetConnection();
		String id = "";
		try {
			StringBuilder sql = new StringBuilder();
			id = Static.Rndid();
			sql.append("INSERT INTO tb_role_tree ");
			sql.append("(id, is_roleid, is_treeid)");
			// Stores one role-to-tree link under a new id, which is the value returned.
			sql.append("VALUES('"+id+"','");
			sql.append(Static.GetSafeString(roleId));
			sql.append("','");
			sql.append(Static.GetSafeString(treeId));
			sql.append("')");

			db.Open();
			db.execute(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			db.Close();
		}
		return id;
	}
	
	/**
	 * 删除之前关联树权限关联
	 * @param id
	 * @return
	 */
	public static String removeRoleTree(String id){
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			// Removes a single role-tree link by the id addRoleTree returned.
			sql.append("DELETE FROM tb_role_tree WHERE id='");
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
		return id;
	}
	
	/**
	 * 获取某一父节点下的地址类别
	 * @param id
	 * @return
	 */
	public static String GetPositionTheme(String id) {
		Dbase db = Dbase.GetConnection();

		db.Open();

		StringBuilder sql = new StringBuilder();
		sql.append("select * from vw_tree_view ");
		sql.append("where is_parent='");
		sql.append(Static.GetSafeString(id));
		sql.append("'");
		db.Query(sql.toString());

		StringBuilder ret = new StringBuilder();
		try {
			ret.append("{");
			ret.append("items:[");
			boolean b = false;
			while (db.RecordSet.next()) {
				if (b)
					ret.append(",");
				b = true;
				ret.append("{");
				// delid carries the link row id for removeTreeViewNode, while id carries the
				// linked tree node id, so a client can show the node and delete only the link.
				ret.append("delid:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("id")));
				ret.append("',");

				ret.append("id:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("is_treeid")));
				ret.append("',");

				ret.append("name:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet
						.getString("tree_name")));
				ret.append("'");
				ret.append("}");
			}

			ret.append("]");
			ret.append("}");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}

		return ret.toString();
	}
	
	/**
	 * 根据角色ID获取树权限
	 * @param roleId
	 * @param parent
	 * @return
	 */
	public static String getTreeRole(String roleId,String parent) {
		Dbase db = Dbase.GetConnection();
		
		db.Open();

		StringBuilder sql = new StringBuilder();
		sql.append("select * from vw_role_tree ");
		// Both filters must match: links under this parent and for this role only.
		sql.append("where tree_parent='");
		sql.append(Static.GetSafeString(parent));
		sql.append("' and role_id='");
		sql.append(Static.GetSafeString(roleId));
		sql.append("'");
		
		db.Query(sql.toString());

		StringBuilder ret = new StringBuilder();
		try {
			ret.append("{");
			ret.append("items:[");
			boolean b = false;
			while (db.RecordSet.next()) {
				if (b)
					ret.append(",");
				b = true;
				ret.append("{");
				ret.append("id:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("id")));
				ret.append("',");

				// tid is the tree node's id, kept apart from the row id in id.
				ret.append("tid:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("tree_id")));
				ret.append("',");
				
				ret.append("name:");
				ret.append("'");
				ret.append(Static.JsonValue(db.RecordSet.getString("tree_name")));
				ret.append("'");
				ret.append("}");
			}

			ret.append("]");
			ret.append("}");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}

		return ret.toString();
	}
	
	/**
	 * 获取系统功能模块列表
	 * 
	 * @return
	 */
	public static ArrayList<Tree> getFunctionModel(){
		ArrayList<Tree> list = new ArrayList<Tree>();

		Dbase db = Dbase.GetConnection();

		StringBuilder sql = new StringBuilder();
		// Only modules whose tree parent is the fixed node 'mod' are listed.
		sql.append("select * from vw_mod_tree where tree_parent='mod'");

		db.Open();
		db.Query(sql.toString());

		try {
			while (db.RecordSet.next()) {
				Tree tree = new Tree();
				tree.setId(db.RecordSet.getString("id"));
				tree.setName(db.RecordSet.getString("name"));
				tree.setTreeid(db.RecordSet.getString("tree_id"));
				tree.setTreename(db.RecordSet.getString("tree_name"));
				list.add(tree);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return list;
	}
	
	
	/**
	 * 获取系统所有功能模块和角色关系
	 * 
	 * @return
	 */
	public static ArrayList<Tree> getFunctionModelRole(String roleid){
		ArrayList<Tree> list = new ArrayList<Tree>();

		Dbase db = Dbase.GetConnection();

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM vw_user_mod WHERE role_id='"+Static.GetSafeString(roleid)+"'");

		db.Open();
		db.Query(sql.toString());

		try {
			while (db.RecordSet.next()) {
				Tree tree = new Tree();
				tree.setId(db.RecordSet.getString("mod_id"));
				// The module name is read from the column mode_name.
				tree.setName(db.RecordSet.getString("mode_name"));
				tree.setTreeid(db.RecordSet.getString("tree_id"));
				tree.setTreename(db.RecordSet.getString("tree_name"));
				list.add(tree);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return list;
	}
	
	/**
	 * 输出功能模块Json
	 * 
	 * @return
	 */
	public static String toJsongetFunction() {
		StringBuilder ret = new StringBuilder();
		ArrayList<Tree> list = getFunctionModel();
		HashMap<String,ArrayList<Tree> > hm= new HashMap<String,ArrayList<Tree> >();
		
		// Rows are grouped by tree name, so two groups with the same name but different tree ids
		// merge into one.
		for(int i=0; i<list.size(); i++){
			Tree tree = list.get(i);
			String group_key = tree.getTreename();
			ArrayList<Tree>	group = hm.get(group_key);
			if(group == null){
				group = new ArrayList<Tree>();
				hm.put(group_key,group);
			}
			group.add(tree);			
		}
	
		ret.append( "{");
		ret.append("id:'functionMod',");
		ret.append("name:'功能模块列表',");	
		ret.append("items:[");	
		// HashMap iteration order is unspecified, so groups may come out in a different order than
		// the query; items inside a group keep query order.
		Iterator<Map.Entry<String, ArrayList<Tree>>> iter = hm.entrySet().iterator();
		while (iter.hasNext()) {  
			Map.Entry<String, ArrayList<Tree>>entry = iter.next();
			ArrayList<Tree>	group = entry.getValue();
			
			// A group is created only when a row is added to it, so get(0) always has an element,
			// and the group id is taken from that first row.
			String groupid = group.get(0).getTreeid();
			
			ret.append( "{");
			ret.append("id:'"+Static.JsonValue(groupid)+"',");
			ret.append("name: '"+Static.JsonValue(entry.getKey())+"',");
			ret.append("items:[");				
			int last = group.size()-1;
			for(int i=0; i < group.size(); i++){
				Tree c = group.get(i);
				ret.append( "{");
				ret.append("id:'"+Static.JsonValue(c.getId())+"',");
				ret.append("name:'"+Static.JsonValue(c.getName())+"',");
				ret.append("}");
				
				if(i < last)
					ret.append(",");
			}
			ret.append("]");
			ret.append("}");			
			// A comma follows every group but the last.
			if( iter.hasNext())
				ret.append(",");
		} 
		ret.append("]");	
		ret.append("}");	
		return ret.toString();
	}	
	
	/**
	 * 输出某一角色所关联的模块
	 * 
	 * @param roleId
	 * @return
	 */
	public static String getFunctionRole(String roleId) {
		StringBuilder ret = new StringBuilder();
		ArrayList<Tree> list = getFunctionModelRole(roleId);
		HashMap<String,ArrayList<Tree> > hm= new HashMap<String,ArrayList<Tree> >();
		
		// Same grouping by tree name as toJsongetFunction, restricted to one role's modules.
		for(int i=0; i<list.size(); i++){
			Tree tree = list.get(i);
			String group_key = tree.getTreename();
			ArrayList<Tree>	group = hm.get(group_key);
			if(group == null){
				group = new ArrayList<Tree>();
				hm.put(group_key,group);
			}
			group.add(tree);			
		}
	
		ret.append( "{");
		// Fixed id and name mark this as the role's module list rather than the full list.
		ret.append("id:'modRole',");
		ret.append("name:'模块角色列表',");	
		ret.append("items:[");	
		Iterator<Map.Entry<String, ArrayList<Tree>>> iter = hm.entrySet().iterator();
		while (iter.hasNext()) {  
			Map.Entry<String, ArrayList<Tree>>entry = iter.next();
			ArrayList<Tree>	group = entry.getValue();
			
			String groupid = group.get(0).getTreeid();
			
			ret.append( "{");
			ret.append("id:'"+Static.JsonValue(groupid)+"',");
			ret.append("name: '"+Static.JsonValue(entry.getKey())+"',");
			ret.append("items:[");				
			int last = group.size()-1;
			for(int i=0; i < group.size(); i++){
				Tree c = group.get(i);
				ret.append( "{");
				ret.append("id:'"+Static.JsonValue(c.getId())+"',");
				ret.append("name:'"+Static.JsonValue(c.getName())+"',");
				ret.append("}");
				
				if(i < last)
					ret.append(",");
			}
			ret.append("]");
			ret.append("}");			
			if( iter.hasNext())
				ret.append(",");
		} 
		ret.append("]");	
		ret.append("}");	
		return ret.toString();
	}
	
	/**
	 * 添加功能模块和角色关系
	 * @param modId
	 * 		模块id
	 * @param roleId
	 * 		角色id
	 * @param parent
	 * 		父id
	 * @return
	 */
	public static String addFunctModelRole(String modId, String roleId,String parent){
		Dbase db = Dbase.GetConnection();
		String id = "";
		try {
			StringBuilder sql = new StringBuilder();
			id = Static.Rndid();
			sql.append("INSERT INTO tb_role_mod ");
			// is_parent is stored with each link so removeFunctModelRoleByParent can drop a whole
			// batch at once.
			sql.append("(id, is_modid, is_roleid, is_parent)");
			sql.append("VALUES('");
			sql.append(id);
			sql.append("','");
			sql.append(Static.GetSafeString(modId));
			sql.append("','");
			sql.append(Static.GetSafeString(roleId));
			sql.append("','");
			sql.append(Static.GetSafeString(parent));
			sql.append("')");

			db.Open();
			db.execute(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			db.Close();
		}
		return id;
	}
	
	/**
	 * 删除某个模块和角色关系
	 * @param id
	 * @return
	 */
	public static String removeFunctModelRole(String id){
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM tb_role_mod WHERE id='");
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
		return id;
	}
	
	/**
	 * 删除角色关联功能模块
	 * @param id
	 * @return
	 */
	public static String removeFunctModelRoleByParent(String id){
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			// Deletes every role-module link with this is_parent, not a single row, and returns
			// the given id even when nothing matched.
			sql.append("DELETE FROM tb_role_mod WHERE is_parent='");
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
		return id;
	}
}
