/*
 * Drives the controller classes directly against the database WebApp.start sets up, checking both
 * their object-text replies and the stored rows through SQL. node, from and story are local
 * helpers; val, rows, one, exec, count and fresh come from WebApp. Tests rely on fresh values
 * being unused, since all share one database and several assert exact counts.
 */
package irs;

import static irs.WebApp.*;
import static org.junit.Assert.*;

import com.drasalin.irs.controller.TClient;
import com.drasalin.irs.controller.TClientPlayLists;
import com.drasalin.irs.controller.TOrg;
import com.drasalin.irs.controller.TResource;
import com.drasalin.irs.controller.TRole;
import com.drasalin.irs.controller.TStory;
import com.drasalin.irs.controller.TTemplate;
import com.drasalin.irs.controller.TTree;
import com.drasalin.irs.controller.TUser;
import com.drasalin.irs.model.Client;
import com.drasalin.irs.model.ClientPlayLists;
import com.drasalin.irs.model.Role;
import com.drasalin.irs.model.Story;
import com.drasalin.irs.model.User;

import common.Static;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 20-29: the controllers' public calls against the database, and Static.WebPost. */
public class ControllerJobsTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		start();
	}

	/**
	 * Adds a node under the given parent through a new TTree and returns the new node's id from
	 * the reply.
	 */
	static String node(String parent, String name) {
		return val(new TTree().AddNode(parent, name), "id");
	}

	/** The part of a reply from the object whose id is given on. */
	static String from(String reply, String id) {
		// Searching for the quoted id keeps a1 from matching inside a10; a missing id fails the
		// test with the reply shown.
		int i = reply.indexOf("'" + id + "'");
		assertTrue(id + " in " + reply, i >= 0);
		// Cutting the reply here makes a later val read this object's fields instead of an earlier
		// object's.
		return reply.substring(i);
	}

	static String story(String userid, String name) {
		Story s = new Story();
		s.setName(name);
		s.setUserid(userid);
		s.setUrl("/s.htm");
		s.setContent("<story/>");
		s.setRuntime(300);
		s.setTempid("tpl1");
		// The id SaveStory returns is passed on as the story id, for example to playlist entries.
		return TStory.SaveStory("", s);
	}

	@Test
	public void treeNodesAreAddedRenamedListedSavedAndRemoved() throws Exception {
		TTree tree = new TTree();
		String area = node("position", fresh("area"));
		String gate = node(area, "Gate");
		assertEquals(List.of("3", "Gate", area, "0"), rows("select is_level,is_name,is_parent,is_locked from tb_tree where id=?", gate).get(0));
		// An unknown parent is answered with a msg in the reply, not an exception.
		assertEquals("parent id is invalid.", val(tree.AddNode("missing", "x"), "msg"));
		TTree.editTree(gate, "East gate");
		// The rename must show in the child list, the keyword lookup by parent and the whole-tree
		// text.
		assertEquals("East gate", val(TTree.toJsongetChilds(area), "name"));
		assertEquals(gate, val(TTree.GetKeyWords(area), "id"));
		assertEquals("East gate", val(from(tree.ToJson(), gate), "name"));
		File file = new File("target/tree-test.json");
		// SaveTo must report success and write the same tree text, renamed node included.
		assertTrue(tree.SaveTo(file.getPath()));
		assertEquals("East gate", val(from(Files.readString(file.toPath()), gate), "name"));

		String theme = node("position", fresh("theme"));
		// The returned id is the link row between position and theme; GetPositionTheme reports it
		// as delid beside the theme's own id.
		String view = TTree.addPositionTheme(area, theme);
		String themes = TTree.GetPositionTheme(area);
		assertEquals(view, val(themes, "delid"));
		assertEquals(theme, val(themes, "id"));
		TTree.removeTreeViewNode(view);
		assertEquals("{items:[]}", TTree.GetPositionTheme(area));
		TTree.removeTreeNode(gate);
		assertEquals("{items:[]}", TTree.toJsongetChilds(area));
	}

	@Test
	public void aRoleIsGivenATreeNodeOnceAndItIsListedAndRemoved() throws Exception {
		String role = fresh("role");
		String hall = node("position", fresh("hall"));
		TRole.Add_Role_Tree(role, hall);
		// The repeated grant must not add a second row.
		TRole.Add_Role_Tree(role, hall);
		assertEquals(1, rows("select id from tb_role_tree where is_roleid=?", role).size());
		String r = TTree.getTreeRole(role, "position");
		// tid is the granted node; id is the grant row, which removeRoleTree takes.
		assertEquals(hall, val(r, "tid"));
		TTree.removeRoleTree(val(r, "id"));
		assertEquals("{items:[]}", TTree.getTreeRole(role, "position"));
	}

	@Test
	public void modulesAndTheirFunctionsAreListedAndGivenToRoles() throws Exception {
		String module = node("mod", fresh("Stories"));
		String publish = node(module, "Publish");
		// Cutting at the module puts its function list, after items, first for val.
		String all = from(TTree.toJsongetFunction(), module);
		assertEquals(publish, val(all.substring(all.indexOf("items")), "id"));

		String role = fresh("role");
		String link = TTree.addFunctModelRole(publish, role, module);
		String mine = from(TTree.getFunctionRole(role), module);
		assertEquals("Publish", val(mine.substring(mine.indexOf("items")), "name"));
		TTree.removeFunctModelRole(link);
		// -1: the function's id appears nowhere in the role's listing.
		assertEquals(-1, TTree.getFunctionRole(role).indexOf(publish));
		TTree.addFunctModelRole(publish, role, module);
		// Removing by parent drops the module's grants, so the role's count falls to 0.
		TTree.removeFunctModelRoleByParent(module);
		assertEquals("0", one("select count(*) from tb_role_mod where is_roleid=?", role));
	}

	@Test
	public void aUsersPositionsComeWithTheirThemes() throws Exception {
		String user = fresh("user"), role = fresh("role");
		String hall = node("position", fresh("Hall"));
		String theme = node("position", fresh("Theme"));
		TRole.addUserRoleInformation(user, role, "viewer");
		TRole.Add_Role_Tree(role, hall);
		TTree.addPositionTheme(hall, theme);
		String r = new TTree().GetTemplateTreeByUser(user);
		// The reply's first id is the position root; the hall's items hold the theme.
		assertEquals("position", val(r, "id"));
		String group = from(r, hall);
		assertEquals(theme, val(group.substring(group.indexOf("items")), "id"));
	}

	@Test
	public void organisationsAndTheirRolesAreKeptListedAndRemoved() throws Exception {
		String org = TOrg.addOrg("top", fresh("Sales"));
		String child = TOrg.addOrg(org, "North");
		TOrg.editOrg(org, "Sales dept");
		String role = TRole.addRole(org, "Manager");
		TRole.editRole(role, "Head");
		// getRole looks up by the organisation id, returning the role added to it with its new
		// name.
		Role got = TOrg.getRole(org);
		assertEquals(List.of(role, "Head"), List.of(got.getRoleId(), got.getRoleName()));
		// One reply carries the organisation's name as orgname, its child organisations and its
		// roles.
		String r = TOrg.toJsonOrgRoleList(org);
		assertEquals("Sales dept", val(r, "orgname"));
		assertEquals("North", val(from(r, child), "name"));
		assertEquals("Head", val(from(r, role), "name"));
		assertEquals("Head", val(from(TRole.toJsonRoleAndOrg(org), role), "name"));

		String first = TRole.addUserRoleInformation("u1", role, "x");
		TRole.addUserRoleInformation("u2", role, "y");
		// removeUserRoleByorleId removes a single user-role row by its own id, leaving the other
		// user.
		TRole.removeUserRoleByorleId(first);
		assertEquals(List.of(List.of("u2")), rows("select is_userid from tb_role_users where is_roleid=?", role));
		// RemoveUserRoleByOrgId and removeUserRoleByOrgId differ only in the case of the first
		// letter: the first clears the user links of the organisation's roles, the second the
		// roles themselves.
		TRole.RemoveUserRoleByOrgId(org);
		assertEquals("0", one("select count(*) from tb_role_users where is_roleid=?", role));
		TRole.removeUserRoleByOrgId(org);
		assertEquals("0", one("select count(*) from tb_role where is_orgid=?", org));
		TRole.removeRole(TRole.addRole(org, "Temp"));
		assertEquals("0", one("select count(*) from tb_role where is_orgid=?", org));
		TOrg.removeOrg(child);
		// With no child left, the child listing is the bare array [] rather than an items object.
		assertEquals("[]", TOrg.toJsonOrgChild(org));
		assertEquals("org null.", val(TOrg.toJsonOrgRoleList(child), "msg"));
	}

	@Test
	public void usersAreAddedFoundAndListedWithTheirRoles() throws Exception {
		User u = new User();
		u.setNick(fresh("nick"));
		u.setName("Bo");
		u.setEmail("bo@example.org");
		String id = TUser.Add(u);
		assertEquals(List.of(id, "bo@example.org"), List.of(TUser.GetUserByNick(u.getNick()).getId(), TUser.GetUserByNick(u.getNick()).getEmail()));
		TRole.addUserRoleInformation(id, "r1", "editor");
		String info = TUser.toJsonUserInformById(id);
		assertEquals(u.getNick(), val(info, "nick"));
		// The roleinfo text given to the user's role appears as the role name in roleList.
		assertEquals("editor", val(info.substring(info.indexOf("roleList")), "name"));
		String list = TUser.toJsonList("1", 5);
		int users = Integer.parseInt(one("select count(*) from tb_users"));
		// total is a page count: ceil(users / 5), e.g. 12 users give (12 + 4) / 5 = 3 pages.
		assertEquals(String.valueOf((users + 4) / 5), val(list, "total"));
		String mine = from(list, id);
		assertEquals("editor", val(mine.substring(mine.indexOf("role:")), "name"));
		assertEquals("user null.", val(TUser.toJsonUserInformById(fresh("nobody")), "msg"));
	}

	@Test
	public void devicesAreReadListedByUserEditedAndRemoved() throws Exception {
		String hall = node("position", fresh("Hall"));
		Client c = new Client();
		c.setName("Screen");
		c.setAddress(fresh("host"));
		c.setSize("1920x1080");
		String cid = TClient.addClient(c);
		// Returns the placement row id, later passed to editTreeDevice to move the device.
		String link = TClient.addTreeClient(hall, cid);
		assertEquals("Screen", TClient.GetClient(cid).getName());
		assertEquals(cid, TClient.GetClientByAddress(c.getAddress()).getId());

		String user = fresh("user"), role = fresh("role");
		TRole.addUserRoleInformation(user, role, "x");
		String grant = TClient.addClientRole(role, cid);
		assertEquals(cid, val(TClient.getDeviceRole(role), "cid"));
		// The user sees the device through role grant and placement; positions appear as items,
		// the device under its hall.
		String mine = TClient.GetJson_ClientListByUser(user);
		assertEquals(hall, val(mine.substring(mine.indexOf("items")), "id"));
		assertEquals("0", val(from(mine, cid), "online"));

		TClient.editDevice(cid, "Screen 2", "host-2", "800x600");
		assertEquals(List.of("Screen 2", "host-2", "800x600"), rows("select is_name,is_address,is_size from tb_client where id=?", cid).get(0));
		String hall2 = node("position", fresh("Hall"));
		TClient.editTreeDevice(link, hall2);
		mine = TClient.GetJson_ClientListByUser(user);
		assertEquals(hall2, val(mine.substring(mine.indexOf("items")), "id"));

		TClient.removeClientRole(grant);
		// Without the grant the device vanishes from the user's list, though still placed.
		assertEquals(-1, TClient.GetJson_ClientListByUser(user).indexOf(cid));
		assertEquals("{items:[]}", TClient.getDeviceRole(role));
		TClient.removeTreeDevice(cid);
		// After removeTreeDevice the device is absent even from the listing without a user.
		assertEquals(-1, TClient.GetJson_ClientListByUser().indexOf(cid));
		TClient.removeDevice(cid);
		// GetClient still returns an object for a removed id, with a null id.
		assertNull(TClient.GetClient(cid).getId());
	}

	@Test
	public void aDevicesPlaylistIsListedAndAnEntryRemoved() throws Exception {
		String storyid = story("u1", "Morning");
		ClientPlayLists p = new ClientPlayLists();
		p.setPlaylistid(fresh("dev"));
		p.setStoryid(storyid);
		p.setUsername("Ann");
		p.setMode(1);
		p.setStartdate("2026-12-01");
		p.setAdvancedenable(1);
		p.setAdvancedmode(2);
		p.setPlaydays(1);
		p.setMeta("<send><mode>1</mode></send>");
		String id = TClientPlayLists.SavePlayLists(p);
		// Writes the cycle rows for the story, from which the listing takes cycleMode.
		TClientPlayLists.SavePlayListsAdvancedMode(storyid, p);
		// Lists entries for the device id with 1 as second argument; thumb carries the story's
		// template id and meta the send XML unchanged.
		String r = TClientPlayLists.getPlayListToJson(p.getPlaylistid(), "1");
		assertEquals(id, val(r, "id"));
		assertEquals("2", val(r, "cycleMode"));
		assertEquals("Morning", val(r, "storyName"));
		assertEquals("tpl1", val(r, "thumb"));
		assertEquals("2026-12-01", val(r, "startDate"));
		assertEquals("<send><mode>1</mode></send>", val(r, "meta"));
		TClientPlayLists.removePlayitem(id);
		assertEquals("{playlist:[]}", TClientPlayLists.getPlayListToJson(p.getPlaylistid(), "1"));
		p.setStoryid(story("u1", "No days"));
		TClientPlayLists.SavePlayLists(p);
		// An entry whose story has no cycle rows is still listed.
		assertEquals("No days", val(TClientPlayLists.getPlayListToJson(p.getPlaylistid(), "1"), "storyName"));
	}

	@Test
	public void aUsersStoriesArePagedAndRemoved() throws Exception {
		String user = fresh("user");
		String first = story(user, "a");
		story(user, "b");
		story(user, "c");
		// Page 1 at 2 per page: 3 stories give total 2 pages, 2 rows here and 1 on page 2.
		String r = TStory.ToJsonByPage("1", 2, user);
		assertEquals("2", val(r, "total"));
		assertEquals(2, count(r, "userid", user));
		assertEquals(1, count(TStory.ToJsonByPage("2", 2, user), "userid", user));
		TStory.removeStory(first);
		assertEquals("1", val(TStory.ToJsonByPage("1", 2, user), "total"));
	}

	@Test
	public void templatesAreTaggedOnceAndListedByTag() throws Exception {
		String id = fresh("tpl"), tag = fresh("tag");
		// Inserted with SQL, as no template-adding call is used here.
		exec("insert into tb_template (id,is_name,is_content) values (?,?,?)", id, "Board", "<template/>");
		TTemplate.AddTag(id, tag);
		TTemplate.AddTag(id, tag);
		assertEquals("1", one("select count(*) from tb_template_tag where is_tag=?", tag));
		String r = TTemplate.ToJsonByTag(tag);
		assertEquals(id, val(r, "id"));
		assertEquals("Board", val(r, "name"));
	}

	@Test
	public void aResourceIsRemoved() throws Exception {
		String user = fresh("user");
		ServletJobsTest.addResource(user, 1);
		// removeResource takes the resourceid column, read back by user.
		TResource.removeResource(one("select resourceid from tb_resource where is_userid=?", user));
		assertEquals("0", one("select count(*) from tb_resource where is_userid=?", user));
	}

	@Test
	public void webPostSendsTheFormAndReturnsTheReply() throws Exception {
		// Port 0 lets the system choose a free port, read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/echo", ex -> {
			byte[] body = ("got " + new String(ex.getRequestBody().readAllBytes()) + " as " + ex.getRequestMethod()).getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String r = Static.WebPost("http://localhost:" + server.getAddress().getPort() + "/echo", "a=1&b=2");
			// The echo sends no line ending, yet the expected reply ends with CRLF, so WebPost
			// adds a line ending to what it reads.
			assertEquals("got a=1&b=2 as POST\r\n", r);
			// An unmapped path gets a 404 from HttpServer, and WebPost returns null.
			assertNull(Static.WebPost("http://localhost:" + server.getAddress().getPort() + "/missing", "a=1"));
		} finally {
			server.stop(0);
		}
	}
}
