/*
 * Reads and writes terminal records in tb_client, their placement in tb_client_tree and their role
 * links in tb_role_client, and turns grouped terminal lists into JavaScript-object-style strings
 * with unquoted keys and single-quoted values. Each data-access method opens its own Dbase
 * connection, runs one SQL statement built by concatenation with values passed through
 * Static.GetSafeString, and closes the connection in a finally block. The string builders fetch
 * terminals and mark each one online or offline from GetOnline, which reads heartbeats from a
 * separate cache database. They then group the terminals by tree name before writing them out.
 * Write methods return an id on success and an empty string when they catch an exception.
 */
package com.drasalin.irs.controller;

import com.drasalin.config.Dict;
import com.drasalin.irs.model.Client;

import common.Dbase;
import common.Static;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TClient {
	/**
	 * Every matching row overwrites the same Client, so if several rows match, the last one wins.
	 * If no row matches, the result is a new Client with nothing set. The id always comes from the
	 * argument, not from the row.
	 */
	public static Client GetClient(String id) {
		Client client = new Client();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from tb_client where id='" + Static.GetSafeString(id)
				+ "'");
		try {
			while (db.RecordSet.next()) {
				client.setId(id);
				client.setAddress(db.RecordSet.getString("is_address"));
				client.setName(db.RecordSet.getString("is_name"));
				client.setMac(db.RecordSet.getString("is_mac"));
				client.setSize(db.RecordSet.getString("is_size"));
				client.setType(db.RecordSet.getString("is_type"));
				client.setMeta(db.RecordSet.getString("is_meta"));
			}
		} catch (SQLException e) {
			// SQL errors are printed and swallowed, so the caller still gets a Client, possibly
			// only partly filled.
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return client;
	}

	/**
	 * Unlike GetClient, this reads only the first matching row and takes the id from the row
	 * itself; with no match it returns an empty Client.
	 */
	public static Client GetClientByAddress(String address) {
		Client client = new Client();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from tb_client where is_address='"
				+ Static.GetSafeString(address) + "'");
		try {
			if (db.RecordSet.next()) {
				client.setId(db.RecordSet.getString("id"));
				client.setAddress(db.RecordSet.getString("is_address"));
				client.setName(db.RecordSet.getString("is_name"));
				client.setMac(db.RecordSet.getString("is_mac"));
				client.setSize(db.RecordSet.getString("is_size"));
				client.setType(db.RecordSet.getString("is_type"));
				client.setMeta(db.RecordSet.getString("is_meta"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return client;
	}

	/**
	 * Builds one Client per row of vw_client_tree under the 'position' parent, adding the tree
	 * node's name and id as the group.
	 */
	public static ArrayList<Client> GetClientListByPosition() {

		ArrayList<Client> list = new ArrayList<Client>();
		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from vw_client_tree where tree_parent='position'");
		try {
			while (db.RecordSet.next()) {
				Client client = new Client();
				client.setId(db.RecordSet.getString("id"));
				client.setAddress(db.RecordSet.getString("is_address"));
				client.setName(db.RecordSet.getString("is_name"));
				client.setMac(db.RecordSet.getString("is_mac"));
				client.setSize(db.RecordSet.getString("is_size"));
				client.setType(db.RecordSet.getString("is_type"));
				client.setMeta(db.RecordSet.getString("is_meta"));
				client.setGroup(db.RecordSet.getString("tree_name"));
				client.setGroupid(db.RecordSet.getString("tree_id"));
				list.add(client);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return list;

	}

	/**
	 * Same shape as GetClientListByPosition, but limited to one user's rows in vw_user_client,
	 * where the terminal columns carry a client_ prefix.
	 */
	public static ArrayList<Client> GetClientListByUser(String userid) {

		ArrayList<Client> list = new ArrayList<Client>();

		Dbase db = Dbase.GetConnection();
		db.Open();
		db.Query("select * from vw_user_client where tree_parent='position' and user_id='"
				+ Static.GetSafeString(userid) + "'");
		try {
			while (db.RecordSet.next()) {
				Client client = new Client();
				client.setId(db.RecordSet.getString("client_id"));
				client.setAddress(db.RecordSet.getString("client_address"));
				client.setName(db.RecordSet.getString("client_name"));
				client.setMac(db.RecordSet.getString("client_mac"));
				client.setSize(db.RecordSet.getString("client_size"));
				client.setType(db.RecordSet.getString("client_type"));
				client.setMeta(db.RecordSet.getString("client_meta"));
				client.setGroupid(db.RecordSet.getString("tree_id"));
				client.setGroup(db.RecordSet.getString("tree_name"));
				list.add(client);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}

		return list;
	}

	/**
	 * 获取所有位置下的终端，按分组输出
	 */
	public static String GetJson_ClientListByUser() {
		// Uses GetClientListByPosition, so every terminal under 'position' is listed whatever user
		// is asking; the overload that takes a userid narrows this.
		StringBuilder ret = new StringBuilder();

		ArrayList<Client> list = TClient.GetClientListByPosition();
		HashMap<String, ArrayList<Client>> hm = new HashMap<String, ArrayList<Client>>();
		// Keys are terminal ids, so a terminal counts as online only if its id appears among the
		// current heartbeat rows.
		HashMap<String, Client> online_list = GetOnline();
		for (int i = 0; i < list.size(); i++) {
			Client client = list.get(i);
			String group_key = client.getGroup();
			// Groups are keyed by tree name, not tree id. Two nodes sharing a name merge into one
			// group, and that group's id is taken from its first member.
			ArrayList<Client> group = hm.get(group_key);
			if (group == null) {
				group = new ArrayList<Client>();
				hm.put(group_key, group);
			}
			// For example, if online_list holds ids {"a"}, client "a" gets "1" and client "b" gets
			// "0".
			String status = online_list.get(client.getId()) == null ? "0" : "1";
			client.setStatus(status);
			group.add(client);
		}
		ret.append("{");
		ret.append("id:'clients',");
		ret.append("name:'终端列表',");
		ret.append("locked: 1,");
		ret.append("items:[");
		// HashMap iteration order is unspecified, so the order of groups in the output can differ
		// between calls.
		Iterator<Map.Entry<String, ArrayList<Client>>> iter = hm.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ArrayList<Client>> entry = iter.next();
			ArrayList<Client> group = entry.getValue();
			// get(0) cannot fail here, because a group list is only created in the loop above
			// right before a client is added to it.
			String groupid = group.get(0).getGroupid();
			ret.append("{");
			ret.append("id:'" + Static.JsonValue(groupid) + "',");
			ret.append("name: '" + Static.JsonValue(entry.getKey()) + "',");
			ret.append("items:[");

			int last = group.size() - 1;
			for (int i = 0; i < group.size(); i++) {
				Client c = group.get(i);
				ret.append("{");
				ret.append("id:'" + Static.JsonValue(c.getId()) + "',");
				ret.append("name:'" + Static.JsonValue(c.getName()) + "',");
				ret.append("size:'" + Static.JsonValue(c.getSize()) + "',");
				ret.append("address:'" + Static.JsonValue(c.getAddress())
						+ "',");
				ret.append("online:'" + Static.JsonValue(c.getStatus()) + "'");
				ret.append("}");
				// With three clients, last is 2, so commas follow indexes 0 and 1 and none follows
				// the final item.
				if (i < last) {
					ret.append(",");
				}
			}
			ret.append("]");
			ret.append("}");
			// Checking hasNext after the group is written puts a comma between groups but none
			// after the last.
			if (iter.hasNext()) {
				ret.append(",");
			}
		}
		ret.append("]");
		ret.append("}");
		return ret.toString();
	}

	/**
	 * 获取用户权限下的的终端
	 */
	public static String GetJson_ClientListByUser(String userid) {
		// Output shape is the same as the no-argument version, for example
		// {id:'clients',name:'…',locked:
		// 1,items:[{id:'g1',name:'Hall',items:[{id:…,online:'1'}]}]}, but it holds only terminals
		// linked to userid.
		StringBuilder ret = new StringBuilder();

		ArrayList<Client> list = GetClientListByUser(userid);
		HashMap<String, ArrayList<Client>> hm = new HashMap<String, ArrayList<Client>>();
		HashMap<String, Client> online_list = GetOnline();
		for (int i = 0; i < list.size(); i++) {
			Client client = list.get(i);
			String group_key = client.getGroup();
			ArrayList<Client> group = hm.get(group_key);
			if (group == null) {
				group = new ArrayList<Client>();
				hm.put(group_key, group);
			}
			String status = online_list.get(client.getId()) == null ? "0" : "1";
			client.setStatus(status);
			group.add(client);
		}
		ret.append("{");
		ret.append("id:'clients',");
		ret.append("name:'终端列表',");
		ret.append("locked: 1,");
		ret.append("items:[");
		Iterator<Map.Entry<String, ArrayList<Client>>> iter = hm.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ArrayList<Client>> entry = iter.next();
			ArrayList<Client> group = entry.getValue();
			String groupid = group.get(0).getGroupid();
			ret.append("{");
			ret.append("id:'" + Static.JsonValue(groupid) + "',");
			ret.append("name: '" + Static.JsonValue(entry.getKey()) + "',");
			ret.append("items:[");

			int last = group.size() - 1;
			for (int i = 0; i < group.size(); i++) {
				Client c = group.get(i);
				ret.append("{");
				ret.append("id:'" + Static.JsonValue(c.getId()) + "',");
				ret.append("name:'" + Static.JsonValue(c.getName()) + "',");
				ret.append("size:'" + Static.JsonValue(c.getSize()) + "',");
				ret.append("address:'" + Static.JsonValue(c.getAddress())
						+ "',");
				ret.append("online:'" + Static.JsonValue(c.getStatus()) + "'");
				ret.append("}");
				if (i < last) {
					ret.append(",");
				}
			}
			ret.append("]");
			ret.append("}");
			if (iter.hasNext()) {
				ret.append(",");
			}
		}
		ret.append("]");
		ret.append("}");
		return ret.toString();
	}

	public static String GetJson_ClientListByPosition() {
		HashMap<String, ArrayList<Client>> hm = new HashMap<String, ArrayList<Client>>();
		ArrayList<Client> list = GetClientListByPosition();
		HashMap<String, Client> online_list = GetOnline();
		for (int i = 0; i < list.size(); i++) {
			Client client = list.get(i);
			String group_key = client.getGroup();
			ArrayList<Client> group = hm.get(group_key);
			if (group == null) {
				group = new ArrayList<Client>();
				hm.put(group_key, group);
			}
			String status = online_list.get(client.getId()) == null ? "0" : "1";
			client.setStatus(status);
			group.add(client);
		}
		StringBuilder ret = new StringBuilder();

		return ret.toString();
	}

	/**
	 * The datetime call and the bracketed names are SQLite syntax, run on the cache database. A
	 * row counts as online while its heartbeat lies in the future. A heartbeat one minute ahead of
	 * local now is included; one that has already passed is not.
	 */
	public static HashMap<String, Client> GetOnline() {
		HashMap<String, Client> map = new HashMap<String, Client>();
		Dbase db = Dbase.GetLite(Dict.Database_Cache);
		db.Open();
		db.Query("SELECT * FROM [tb_client_status] WHERE datetime('now','localtime')<datetime([heartbeat]) ;");
		try {

			while (db.RecordSet.next()) {
				Client client = new Client();
				client.setId(db.RecordSet.getString("id"));
				client.setAddress(db.RecordSet.getString("address"));
				// If an id repeats, the later row replaces the earlier one in the map.
				map.put(client.getId(), client);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.Close();
		}
		return map;
	}

	/**
	 * Creates a fresh id with Static.Rndid and ignores any id already on the Client. Mac and meta
	 * are stored empty and type is stored as "0"; only name, address and size come from the
	 * argument. Returns the new id, or "" if anything throws.
	 */
	public static String addClient(Client client) {
		Dbase db = Dbase.GetConnection();
		String cid = "";

		try {
			StringBuilder sql = new StringBuilder();
			cid = Static.Rndid();
			sql.append("INSERT INTO tb_client ");
			sql.append("(id, is_name, is_address, is_mac, is_size, is_type, is_meta)");
			sql.append("VALUES('");
			sql.append(Static.GetSafeString(cid));

			sql.append("','");
			sql.append(Static.GetSafeString(client.getName()));

			sql.append("','");

			sql.append(Static.GetSafeString(client.getAddress()));

			sql.append("','");
			sql.append(Static.GetSafeString(""));

			sql.append("','");

			sql.append(Static.GetSafeString(client.getSize()));

			sql.append("','");
			sql.append(Static.GetSafeString("0"));

			sql.append("','");
			sql.append(Static.GetSafeString(""));
			sql.append("'");

			sql.append(")");
			db.Open();
			db.execute(sql.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			db.Close();
		}
		return cid;
	}

	/**
	 * Links terminal cid to tree node postionId. The value returned is the new link row's id, not
	 * the terminal id.
	 */
	public static String addTreeClient(String postionId, String cid) {
		Dbase db = Dbase.GetConnection();
		String id = "";
		try {
			StringBuilder sql = new StringBuilder();
			id = Static.Rndid();
			sql.append("INSERT INTO tb_client_tree ");
			sql.append("(id, is_treeid, is_clientid)");
			sql.append("VALUES('");
			sql.append(Static.GetSafeString(id));
			sql.append("','");
			sql.append(Static.GetSafeString(postionId));
			sql.append("','");
			sql.append(Static.GetSafeString(cid));
			sql.append("'");
			sql.append(")");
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
	 * Deletes only the tb_client row; tree links are removed separately through removeTreeDevice.
	 * Returns the given id when no exception occurs.
	 */
	public static String removeDevice(String id) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM tb_client ");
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
	 * Matches on is_clientid, so this removes every tree link the terminal has, not a single link
	 * row.
	 */
	public static String removeTreeDevice(String id) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM tb_client_tree ");
			sql.append("WHERE is_clientid='");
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
	 * Rewrites name, address and size of one terminal. The affected-row count is not checked, so
	 * the id comes back whenever no exception is thrown.
	 */
	public static String editDevice(String id, String name,String ip,String size) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("UPDATE tb_client ");
			sql.append("SET ");
			sql.append("is_name='");
			sql.append(Static.GetSafeString(name));
			sql.append("', ");
			sql.append("is_address='");
			sql.append(Static.GetSafeString(ip));
			sql.append("', ");
			sql.append("is_size='");
			sql.append(Static.GetSafeString(size));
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
	 * Here id is the tb_client_tree row id, unlike removeTreeDevice, which matches by terminal id.
	 * The link is moved to tree node tid.
	 */
	public static String editTreeDevice(String id, String tid) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("UPDATE tb_client_tree ");
			sql.append("SET ");
			sql.append("is_treeid='");
			sql.append(Static.GetSafeString(tid));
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
	 * Returns the generated tb_role_client row id, which is the key removeClientRole expects.
	 */
	public static String addClientRole(String roleId,String clientId) {
		Dbase db = Dbase.GetConnection();
		String id = "";
		try {
			StringBuilder sql = new StringBuilder();
			id = Static.Rndid();
			sql.append("INSERT INTO tb_role_client ");
			sql.append("(id, is_roleid, is_clientid)");
			sql.append("VALUES('");
			sql.append(id);
			sql.append("','");
			sql.append(Static.GetSafeString(roleId));
			sql.append("','");
			sql.append(Static.GetSafeString(clientId));
			sql.append("'");
			sql.append(")");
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
	 * Deletes one role link by its own row id, not by role or terminal.
	 */
	public static String removeClientRole(String id) {
		Dbase db = Dbase.GetConnection();
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("DELETE FROM tb_role_client ");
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
	 * 根据角色ID读取对应的终端
	 */
	public static String getDeviceRole(String roleId) {
		// Produces {items:[{id:'…',cid:'…'},…]} from the role's link rows. If there are no links,
		// the result is {items:[]}.
		Dbase db = Dbase.GetConnection();
		db.Open();
		StringBuilder sql = new StringBuilder();
		sql.append("select * from tb_role_client ");
		sql.append("where is_roleid='" + Static.GetSafeString(roleId) + "'");
		db.Query(sql.toString());
		StringBuilder ret = new StringBuilder();
		try {
			ret.append("{");		
				ret.append("items:[");
				boolean b = false;
				while (db.RecordSet.next()) {
					// b turns true after the first item, so a comma goes before every item except
					// the first.
					if (b) {
						ret.append(",");
					}
					b = true;
					ret.append("{");
					ret.append("id:");
					ret.append("'"
							+ Static.JsonValue(db.RecordSet.getString("id"))
							+ "',");
					ret.append("cid:");
					ret.append("'"
							+ Static.JsonValue(db.RecordSet
									.getString("is_clientid")) + "'");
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
	
	
}
