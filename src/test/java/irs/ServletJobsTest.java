/*
 * Exercises the servlets over HTTP at BASE after WebApp start-up: logins and single sign-on,
 * devices and heartbeats, resource paging and uploads, story save, load, send and status, and
 * grants of roles, functions and themes. Each test inspects the reply text with val and count and
 * the stored rows with SQL; browser() supplies a client without a session and login(...) one
 * signed in, so session-bound calls need the latter. Tests rely on values from fresh being unused,
 * because the database is shared and several checks count rows.
 */
package irs;

import static irs.WebApp.*;
import static org.junit.Assert.*;

import com.drasalin.config.Dict;
import com.drasalin.irs.controller.TClient;
import com.drasalin.irs.controller.TResource;
import com.drasalin.irs.controller.TTree;
import com.drasalin.irs.controller.TUser;
import com.drasalin.irs.model.TbResource;
import com.drasalin.irs.model.User;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1-19: the servlets over HTTP, as web.xml maps them. */
public class ServletJobsTest {
	/**
	 * Story layout for saving: the empty id makes the save insert a new story, tid matches the t9
	 * that saveStory posts, and {%URL%} sits where an update puts the page url returned by the
	 * first save.
	 */
	static final String STORY = "<story id='' name='Lobby' tid='t9'><url>{%URL%}</url><runtime>300</runtime>"
			+ "<size width='800' height='600'/><background color='#000' image='/bg.jpg'/><items>"
			+ "<item id='a' name='title' type='0' left='1' top='2' width='3' height='4' zindex='5' background='red'>Welcome</item>"
			+ "</items></story>";
	/** Longer than any column it is written to: the database refuses it. */
	static final String LONG = "x".repeat(300);

	@BeforeClass
	public static void startWebApp() throws Exception {
		start();
	}

	/** A new tb_users row with password "pw"; returns its id and nick. */
	static String[] newUser() {
		User u = new User();
		u.setNick(fresh("user"));
		u.setName("Ann");
		u.setPassword(Base64.getEncoder().encodeToString("pw".getBytes()));
		return new String[] { TUser.Add(u), u.getNick() };
	}

	static HttpResponse<String> request(HttpClient c, String url) throws Exception {
		// Relative paths get BASE in front; absolute urls, such as sign-in redirects, go out as
		// they are.
		return send(c, HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : BASE + url)).build());
	}

	static String location(HttpResponse<String> r) {
		// An absent Location yields an empty string, so prefix checks fail with a message instead
		// of throwing.
		return r.headers().firstValue("Location").orElse("");
	}

	static HttpResponse<String> upload(HttpClient c, String query, String filename) throws Exception {
		return upload(c, query, "", filename);
	}

	/** Uploads the fields given in parts, then the file. */
	static HttpResponse<String> upload(HttpClient c, String query, String parts, String filename) throws Exception {
		// Multipart body with boundary XyZ: the given parts, then one file field whose content is
		// the word content.
		String body = parts + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\ncontent\r\n--XyZ--\r\n";
		return send(c, HttpRequest.newBuilder(URI.create(BASE + "/upload.do" + query))
				.header("Content-Type", "multipart/form-data; boundary=XyZ")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build());
	}

	static String saveStory(HttpClient c, String xml) throws Exception {
		// Posts the layout as xml with template id t9.
		return post(c, "/story/save.do", "xml", xml, "tid", "t9");
	}

	@Test
	public void startUpRecordsSettingsCreatesTheCacheAndWritesTheTree() throws Exception {
		String sql = "select is_value from tb_config where is_mod='SYSTEM' and is_key=?";
		// The admin password is recorded under the SYSTEM config as Base64 text, and the sign-in
		// service url URL-encoded.
		assertEquals(Base64.getEncoder().encodeToString("admin".getBytes()), one(sql, "admin.password"));
		assertEquals(URLEncoder.encode("http://localhost:18080/irs/sso.do", "utf-8"), one(sql, "server.sso.service"));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + Dict.Database_Cache)) {
			// Querying the table proves start-up created the cache database's status table.
			c.createStatement().executeQuery("select count(*) from tb_client_status").close();
		}
		String tree = get(browser(), "/static/tree.json");
		assertEquals("root", val(tree, "id"));
		// The written tree starts at root and holds position and mod exactly once each.
		assertEquals(1, count(tree, "id", "position"));
		assertEquals(1, count(tree, "id", "mod"));
	}

	@Test
	public void loginAsAdminOrAsAUserByNickAndBase64Password() throws Exception {
		String r = get(browser(), "/login.do?username=admin&password=admin");
		assertEquals("true", val(r, "ret"));
		assertEquals("admin", val(r, "userid"));
		String[] u = newUser();
		// A user logs in by nick with the plain password although Base64 text is stored.
		r = get(browser(), "/login.do?username=" + u[1] + "&password=pw");
		assertEquals("true", val(r, "ret"));
		assertEquals(u[0], val(r, "userid"));
		assertFalse(val(r, "sid").isEmpty());
	}

	@Test
	public void loginRefusesMissingOrWrongCredentials() throws Exception {
		String[] u = newUser();
		// A missing username and an empty password produce different msg texts; the wrong pairs
		// below only give ret false.
		assertEquals("username is null.", val(get(browser(), "/login.do?password=pw"), "msg"));
		assertEquals("password is null.", val(get(browser(), "/login.do?username=admin&password="), "msg"));
		assertEquals("false", val(get(browser(), "/login.do?username=admin&password=pw"), "ret"));
		assertEquals("false", val(get(browser(), "/login.do?username=" + u[1] + "&password=admin"), "ret"));
		assertEquals("false", val(get(browser(), "/login.do?username=" + fresh("nobody") + "&password=pw"), "ret"));
	}

	@Test
	public void userInfoShowsTheLoggedInUser() throws Exception {
		String[] u = newUser();
		HttpClient c = login(u[1], "pw");
		String r = get(c, "/user.do");
		assertEquals(u[0], val(r, "id"));
		assertEquals("Ann", val(r, "name"));
		// A client without a session gets an empty id rather than an error.
		assertEquals("", val(get(browser(), "/user.do"), "id"));
	}

	@Test
	public void logoutNeedsThisSessionsSidThenEndsItAtTheSignInServer() throws Exception {
		HttpClient c = browser();
		String sid = val(get(c, "/login.do?username=admin&password=admin"), "sid");
		assertEquals("sid is null", val(get(c, "/logout.do"), "msg"));
		// A sid other than this session's is refused, and the session stays signed in.
		assertEquals("sid is invalid", val(get(c, "/logout.do?sid=other"), "msg"));
		assertEquals("admin", val(get(c, "/user.do"), "id"));
		HttpResponse<String> r = request(c, "/logout.do?sid=" + sid);
		// The matching sid ends the session and redirects to the sign-in server's logout with a
		// service parameter.
		assertEquals(302, r.statusCode());
		assertTrue(location(r).startsWith("http://localhost:8090/sso/logout.do?service="));
		assertEquals("", val(get(c, "/user.do"), "id"));
	}

	/**
	 * Switches the shared static Dict settings between CAS and local validation, and restores the
	 * local default in finally so other tests are not affected.
	 */
	void signInThroughTheSignInServer(boolean cas) throws Exception {
		Dict.Address_sso_cas_enabled = cas;
		Dict.Address_sso = cas ? Dict.Address_sso_cas_login : Dict.Address_sso_local_validation;
		try {
			HttpClient c = browser();
			String nick = fresh("sso");
			String signIn = location(request(c, "/sso.do"));
			assertTrue(signIn, signIn.startsWith(cas ? "http://localhost:8090/cas/login?" : "http://localhost:8090/sso/validation.do?"));
			// Following the sign-in redirect with a username sends the browser back to sso.do with
			// a ticket.
			String back = location(request(c, signIn + "&username=" + nick));
			assertTrue(back, back.startsWith(BASE + "/sso.do?ticket="));
			// Validating the ticket signs the session in and redirects to index.jsp with its sid.
			assertTrue(location(request(c, back)).contains("/irs/index.jsp?sid="));
			String info = get(c, "/user.do");
			// The signed-in account is the tb_users row with the sign-in nick.
			assertEquals(one("select id from tb_users where is_nick=?", nick), val(info, "id"));
			String logout = location(request(c, "/logout.do?sid=" + val(info, "sid")));
			assertTrue(logout.startsWith(cas ? "http://localhost:8090/cas/logout?" : "http://localhost:8090/sso/logout.do?"));
			// The logout redirect carries the same ticket the sign-in returned.
			assertTrue(logout.endsWith(back.substring(back.indexOf("ticket="))));

			HttpClient other = browser();
			// A made-up ticket still answers 200 but leaves the session signed out.
			HttpResponse<String> r = request(other, "/sso.do?ticket=ST-made-up");
			assertEquals(200, r.statusCode());
			assertEquals("", val(get(other, "/user.do"), "id"));
		} finally {
			Dict.Address_sso_cas_enabled = false;
			Dict.Address_sso = Dict.Address_sso_local_validation;
		}
	}

	@Test
	public void singleSignOnThroughTheLocalSignInServer() throws Exception {
		signInThroughTheSignInServer(false);
	}

	@Test
	public void singleSignOnThroughCas() throws Exception {
		signInThroughTheSignInServer(true);
	}

	@Test
	public void deviceAddedAtAPositionGoesOnlineAfterAHeartbeat() throws Exception {
		String pos = val(new TTree().AddNode("position", fresh("hall")), "id");
		// The reply carries cid for the new device and id for its placement row at the position.
		String r = get(login("admin", "admin"), "/device/add.do?posid=" + pos + "&name=lobby&ip=screen-1&size=1920x1080");
		String cid = val(r, "cid");
		assertEquals(List.of("lobby", "screen-1", "1920x1080"), rows("select is_name,is_address,is_size from tb_client where id=?", cid).get(0));
		assertEquals(pos, one("select is_treeid from tb_client_tree where id=? and is_clientid=?", val(r, "id"), cid));

		String list = TClient.GetJson_ClientListByUser();
		assertEquals("0", val(list.substring(list.indexOf(cid)), "online"));
		// A heartbeat needs no session; its plain-text reply is trimmed before comparing.
		assertEquals("OK", get(browser(), "/client/heartbeat.do?id=" + cid).trim());
		// The server's msg spells the field postionId; the check matches that text.
		assertEquals("postionId null.", val(get(login("admin", "admin"), "/device/add.do?name=lobby"), "msg"));
		// An over-long name fails the insert and is reported as ret false.
		assertEquals("false", val(get(login("admin", "admin"), "/device/add.do?posid=" + pos + "&name=" + LONG), "ret"));
		list = TClient.GetJson_ClientListByUser();
		// Online flips from 0 to 1 once the heartbeat is in.
		assertEquals("1", val(list.substring(list.indexOf(cid)), "online"));
		assertEquals("ERROR: id is null.", get(browser(), "/client/heartbeat.do").trim());
	}

	@Test
	public void deviceAddRoleGivesARoleADeviceAndNeedsBothIds() throws Exception {
		HttpClient c = login("admin", "admin");
		String role = fresh("role");
		String r = get(c, "/device/addrole.do?roleid=" + role + "&clientid=dev7");
		// The client id is stored without checking that such a device exists.
		assertEquals(List.of(role, "dev7"), rows("select is_roleid,is_clientid from tb_role_client where id=?", val(r, "id")).get(0));
		assertEquals("roleid is required.", val(get(c, "/device/addrole.do?clientid=dev7"), "msg"));
		// A missing clientid gives ret false, not the msg a missing roleid gets.
		assertEquals("false", val(get(c, "/device/addrole.do?roleid=" + role), "ret"));
		assertEquals("false", val(get(c, "/device/addrole.do?roleid=" + LONG + "&clientid=dev7"), "ret"));
	}

	/**
	 * Adds a resource of the given type for a user through TResource and returns its id;
	 * ControllerJobsTest uses it too.
	 */
	static String addResource(String userid, int type) {
		TbResource res = new TbResource();
		res.setId(fresh("res"));
		res.setIsName("r");
		res.setIsType(type);
		res.setIsUrl("/resource/" + res.getId());
		res.setIsShare(0);
		res.setIsStatus(0);
		res.setIsUserId(userid);
		return val(new TResource().addResource(res), "id");
	}

	@Test
	public void myResourcesArePagedBy18PicturesOr8OfOtherTypes() throws Exception {
		String[] u = newUser();
		for (int i = 0; i < 19; i++) addResource(u[0], 1);
		for (int i = 0; i < 9; i++) addResource(u[0], 2);
		HttpClient c = login(u[1], "pw");
		String r = get(c, "/resource/my.do?limitype=1");
		// 19 pictures at 18 per page make 2 pages: 18 on the first, 1 on the second.
		assertEquals("2", val(r, "total"));
		assertEquals(18, count(r, "userId", u[0]));
		assertEquals(1, count(get(c, "/resource/my.do?limitype=1&index=2"), "userId", u[0]));
		r = get(c, "/resource/my.do?limitype=2");
		// 9 of type 2 at 8 per page make 2 pages, 8 on the first.
		assertEquals("2", val(r, "total"));
		assertEquals(8, count(r, "userId", u[0]));
		assertEquals("limitype error.", val(get(c, "/resource/my.do"), "msg"));
	}

	@Test
	public void sharedResourcesListOnlySharedResourcesOfAType() throws Exception {
		String[] u = newUser();
		exec("update tb_resource set is_share=1 where resourceid=?", addResource(u[0], 5));
		addResource(u[0], 5);
		// With pageSize 1 the page total equals the number of shared type-5 rows, whoever added
		// them.
		String r = get(browser(), "/resource/share.do?limitype=5&pageSize=1");
		assertEquals(one("select count(*) from tb_resource where is_type=5 and is_share=1"), val(r, "total"));
		// A large page size lists all shared type-5 rows on one page: this user's shared one once,
		// its unshared one never.
		r = get(browser(), "/resource/share.do?limitype=5&pageSize=100000");
		assertEquals(1, count(r, "userId", u[0]));
		assertEquals(0, count(r, "share", "0"));
		assertEquals("limitype error.", val(get(browser(), "/resource/share.do"), "msg"));
	}

	@Test
	public void uploadSavesByDateAndRecordsTheResource() throws Exception {
		String[] u = newUser();
		// With client=pad the reply is text holding the url; the upload at typelimt=2 below,
		// without it, redirects instead.
		String url = val(upload(login(u[1], "pw"), "?client=pad", "photo.jpg").body(), "url");
		String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		assertTrue(url, url.startsWith("/irs/var/thumbs/resource/" + day + "/") && url.endsWith(".jpg"));
		// The row keeps the original file name, type 1 for a picture, and the url minus
		// /irs/var/thumbs; the file is served from /var plus that path.
		assertEquals(List.of("photo.jpg", "1", url.substring("/irs/var/thumbs".length())),
				rows("select is_name,is_type,is_url from tb_resource where is_userid=?", u[0]).get(0));
		assertEquals("content", get(browser(), "/var" + url.substring("/irs/var/thumbs".length())));

		String[] v = newUser();
		// A name field and an earlier file part come before the file: both files are saved under
		// the given name.
		upload(login(v[1], "pw"), "?client=pad", "--XyZ\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nMy photo\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"first\"; filename=\"a.jpg\"\r\n\r\nfirst\r\n", "b.jpg");
		List<List<String>> saved = rows("select is_name,is_url from tb_resource where is_userid=? order by is_time, is_url", v[0]);
		assertEquals(List.of("My photo", "My photo"), List.of(saved.get(0).get(0), saved.get(1).get(0)));
		assertNotEquals(saved.get(0).get(1), saved.get(1).get(1));
		// Compared as a set, because rows ordered by time and url need not follow upload order.
		assertEquals(Set.of("first", "content"), Set.of(get(browser(), "/var" + saved.get(0).get(1)), get(browser(), "/var" + saved.get(1).get(1))));
	}

	@Test
	public void uploadRefusesUnknownTypesAndRedirectsByTypelimt() throws Exception {
		String[] u = newUser();
		HttpClient c = login(u[1], "pw");
		// An .exe is refused: the url is only the folder prefix and no row is added.
		assertEquals("/irs/var/thumbs", val(upload(c, "?client=pad", "tool.exe").body(), "url"));
		assertEquals("0", one("select count(*) from tb_resource where is_userid=?", u[0]));
		HttpResponse<String> r = upload(c, "?typelimt=2", "clip.mp4");
		assertEquals(302, r.statusCode());
		// typelimt=2 redirects to the video item page with the resource url and records type 2.
		assertTrue(location(r), location(r).contains("/irs/usr/story/videoitemset.htm?url=/resource/"));
		assertEquals("2", one("select is_type from tb_resource where is_userid=?", u[0]));
		// A file name longer than its column makes the insert fail: ret false.
		assertEquals("false", val(upload(c, "?client=pad", LONG + ".jpg").body(), "ret"));
	}

	@Test
	public void storySaveInsertsThenUpdatesAndWritesThePage() throws Exception {
		String[] u = newUser();
		HttpClient c = login(u[1], "pw");
		String r = saveStory(c, STORY);
		String id = val(r, "id"), url = val(r, "url");
		// The new page path is date folders plus a six-digit name, in the form
		// /yyyy/MM/dd/123456.htm.
		assertTrue(url, url.matches("/\\d{4}/\\d{2}/\\d{2}/\\d{6}\\.htm"));
		// Status starts as 10 and the template id comes from the posted tid.
		assertEquals(List.of("Lobby", u[0], "10", url, "t9"),
				rows("select is_name,is_userid,is_status,is_url,is_tempid from tb_act where id=?", id).get(0));
		String page = get(c, "/var/html" + url);
		// The written page holds the name as title and each item's text inside a div.
		assertTrue(page.contains("<title>Lobby</title>") && page.contains(">Welcome</div>"));

		// Sending back the id and the first url makes the save an update of the same row.
		r = saveStory(c, STORY.replace("id=''", "id='" + id + "'").replace("'Lobby'", "'Hall'").replace("{%URL%}", url));
		assertEquals(id, val(r, "id"));
		assertEquals(List.of(List.of(id, "Hall")), rows("select id,is_name from tb_act where is_userid=?", u[0]));
	}

	@Test
	public void storySaveRefusesBadXmlPagesOutsideItsFolderAndUnsavedStories() throws Exception {
		HttpClient c = login("admin", "admin");
		assertEquals("xml error.", val(saveStory(c, "<story"), "msg"));
		// A url climbing out of the page folder with .. is refused before saving.
		assertEquals("url error.", val(saveStory(c, "<story id='x' name='n'><url>/../../../evil.htm</url></story>"), "msg"));
		// A DOCTYPE with an external entity is refused like malformed XML.
		assertEquals("xml error.", val(saveStory(c, "<!DOCTYPE story [<!ENTITY f SYSTEM 'file:///etc/passwd'>]>"
				+ STORY.replace("Welcome", "&f;")), "msg"));
		// The refused layout with id x left no row.
		assertNull(one("select id from tb_act where id='x'"));
		// An over-long name parses but fails the insert: save error.
		assertEquals("save error.", val(saveStory(c, STORY.replace("'Lobby'", "'" + LONG + "'")), "msg"));
	}

	@Test
	public void storyLoadReturnsTheLayout() throws Exception {
		HttpClient c = login("admin", "admin");
		String id = val(saveStory(c, STORY), "id");
		String r = get(c, "/story/load.do?id=" + id);
		assertEquals(id, val(r, "id"));
		assertEquals("Lobby", val(r, "name"));
		assertEquals("300", val(r, "runtime"));
		assertEquals("800", val(r, "width"));
		// The background image is returned as img and the item's text as content.
		assertEquals("/bg.jpg", val(r, "img"));
		assertEquals("Welcome", val(r, "content"));
	}

	@Test
	public void storyAndTemplateLoadRefuseMissingOrIncompleteLayouts() throws Exception {
		HttpClient c = login("admin", "admin");
		assertEquals("xml error.", val(get(c, "/story/load.do?id=missing"), "msg"));
		String id = val(saveStory(c, "<story id='' name='n'><url>{%URL%}</url><background/><items/></story>"), "id");
		// A layout without a size element loads with story size error.
		assertEquals("story size error.", val(get(c, "/story/load.do?id=" + id), "msg"));
		assertEquals("xml error.", val(get(c, "/template/load.do?id=missing"), "msg"));
	}

	@Test
	public void storySendWritesAPlaylistRowPerDeviceAndOnePlanRowPerDay() throws Exception {
		HttpClient c = login("admin", "admin");
		String id = val(saveStory(c, STORY), "id");
		String xml = "<send><mode>1</mode><duration><date><activation>2026-12-01</activation><expiration>2026-12-31</expiration></date>"
				+ "<time><start>08:00</start><stop>18:00</stop></time></duration><cycle enabled='1'><cyclemode>2</cyclemode>"
				+ "<plan><day>1</day><day>3</day><day>5</day></plan></cycle><clients><client id='dev-a'/><client id='dev-b'/></clients></send>";
		String r = post(c, "/story/send.do?id=" + id, "XML", xml);
		assertEquals("true", val(r, "ret"));
		// One playlist row per client, each with mode, start date, stop time and cycle flag from
		// the XML.
		assertEquals(List.of(List.of("dev-a", "1", "2026-12-01", "18:00", "1"), List.of("dev-b", "1", "2026-12-01", "18:00", "1")),
				rows("select is_playlist_id,is_mode,is_start_date,is_stop_time,is_advanced_enable from tb_playlist_items where is_story_id=? order by is_playlist_id", id));
		// The reply id is the row of the last client listed.
		assertEquals("dev-b", one("select is_playlist_id from tb_playlist_items where id=?", val(r, "id")));
		// Plan days 1, 3 and 5 give three cycle rows, each with cyclemode 2.
		assertEquals(List.of(List.of("2", "1"), List.of("2", "3"), List.of("2", "5")),
				rows("select is_mode,is_play_days from tb_playlist_advanced where is_story_id=? order by is_play_days", id));

		String plain = val(saveStory(c, STORY), "id");
		post(c, "/story/send.do?id=" + plain, "XML", xml.replace("enabled='1'", "enabled='0'"));
		assertEquals("2", one("select count(*) from tb_playlist_items where is_story_id=?", plain));
		// With the cycle disabled, playlist rows are written but no cycle rows.
		assertEquals("0", one("select count(*) from tb_playlist_advanced where is_story_id=?", plain));
		assertEquals("xml error.", val(post(c, "/story/send.do?id=" + id, "XML", "<send"), "msg"));
		// An over-long client id fails the insert: save error.
		assertEquals("save error.", val(post(c, "/story/send.do?id=" + id, "XML", xml.replace("dev-b", LONG)), "msg"));
	}

	@Test
	public void storyStatusSwitchesACheckedStoryOnlyToAnotherStatus() throws Exception {
		HttpClient c = login("admin", "admin");
		String id = val(saveStory(c, STORY), "id");
		assertEquals("true", val(get(c, "/story/status.do?id=" + id + "&status=1"), "ret"));
		// The second character follows the requested status: 10 becomes 11.
		assertEquals("11", one("select is_status from tb_act where id=?", id));
		// Asking again for the current status is refused.
		assertEquals("false", val(get(c, "/story/status.do?id=" + id + "&status=1"), "ret"));
		assertEquals("true", val(get(c, "/story/status.do?id=" + id + "&status=0"), "ret"));
		assertEquals("10", one("select is_status from tb_act where id=?", id));
	}

	@Test
	public void storyStatusRefusesUncheckedStoriesAndOtherValues() throws Exception {
		HttpClient c = login("admin", "admin");
		String id = val(saveStory(c, STORY), "id");
		exec("update tb_act set is_status='01' where id=?", id);
		// A status starting with 0, here 01, is refused and left unchanged.
		assertEquals("false", val(get(c, "/story/status.do?id=" + id + "&status=0"), "ret"));
		assertEquals("01", one("select is_status from tb_act where id=?", id));
		assertEquals("story error.", val(get(c, "/story/status.do?id=" + id + "&status=2"), "msg"));
		// A missing status and an unknown value get different msgs.
		assertEquals("story null.", val(get(c, "/story/status.do?id=" + id), "msg"));
	}

	@Test
	public void templateLoadReturnsTheLayout() throws Exception {
		String id = fresh("tpl");
		// Inserted with SQL so the test controls the stored layout text.
		exec("insert into tb_template (id,is_name,is_author,is_content,is_locked,is_type,is_size,is_meta) values (?,?,?,?,?,?,?,?)",
				id, "Board", "ann", "<template name='Board' position='top'><runtime>30</runtime><size width='10' height='20'/>"
						+ "<background color='blue' image=''/><items><item id='i1' type='0' scroll='true' direction='left'>Hi</item></items></template>",
				"0", "0", "10x20", "");
		String r = get(browser(), "/template/load.do?id=" + id);
		// The id is returned as tid; position, runtime, height and the item's direction come from
		// the layout.
		assertEquals(id, val(r, "tid"));
		assertEquals("Board", val(r, "name"));
		assertEquals("top", val(r, "position"));
		assertEquals("30", val(r, "runtime"));
		assertEquals("20", val(r, "height"));
		assertEquals("left", val(r, "direction"));
		assertEquals("Hi", val(r, "content"));
	}

	@Test
	public void functRoleAddGivesARoleAModuleOrAFunction() throws Exception {
		HttpClient c = browser();
		String role = fresh("role");
		String r = get(c, "/system/functroleadd.do?roleid=" + role + "&modid=m1&level=1");
		// Level 1 grants a module as a tb_role_tree row.
		assertEquals(List.of(role, "m1"), rows("select is_roleid,is_treeid from tb_role_tree where id=?", val(r, "id")).get(0));
		r = get(c, "/system/functroleadd.do?roleid=" + role + "&modid=f1&level=2&parentid=m1");
		// Level 2 grants a function as a tb_role_mod row with parentid as its parent.
		assertEquals(List.of("f1", role, "m1"), rows("select is_modid,is_roleid,is_parent from tb_role_mod where id=?", val(r, "id")).get(0));
		assertEquals("roleid is required.", val(get(c, "/system/functroleadd.do?modid=f1&level=1"), "msg"));
		assertEquals("modId is required.", val(get(c, "/system/functroleadd.do?roleid=" + role + "&level=1"), "msg"));
		// Any other level gives ret false.
		assertEquals("false", val(get(c, "/system/functroleadd.do?roleid=" + role + "&modid=m1&level=3"), "ret"));
		assertEquals("false", val(get(c, "/system/functroleadd.do?roleid=" + LONG + "&modid=m1&level=1"), "ret"));
	}

	@Test
	public void userRoleAddGivesAUserARole() throws Exception {
		HttpClient c = browser();
		String r = get(c, "/system/userroleadd.do?userid=u7&roleid=r7&roleinfo=editor");
		// The three parameters map to user, role and roleinfo columns; each missing one has its
		// own msg.
		assertEquals(List.of("u7", "r7", "editor"), rows("select is_userid,is_roleid,is_roleinfo from tb_role_users where id=?", val(r, "id")).get(0));
		assertEquals("userId null.", val(get(c, "/system/userroleadd.do?roleid=r7&roleinfo=x"), "msg"));
		assertEquals("roleId null.", val(get(c, "/system/userroleadd.do?userid=u7&roleinfo=x"), "msg"));
		assertEquals("roleInfo null.", val(get(c, "/system/userroleadd.do?userid=u7&roleid=r7"), "msg"));
		assertEquals("false", val(get(c, "/system/userroleadd.do?userid=" + LONG + "&roleid=r7&roleinfo=x"), "ret"));
	}

	@Test
	public void posiAddThemeGivesAPositionATheme() throws Exception {
		HttpClient c = browser();
		String pos = fresh("pos");
		String r = get(c, "/tree/posiaddtheme.do?posid=" + pos + "&themeid=th1");
		// posid becomes the view row's parent and themeid its node; neither needs to exist as a
		// tree node here.
		assertEquals(List.of(pos, "th1"), rows("select is_parent,is_treeid from tb_tree_view where id=?", val(r, "id")).get(0));
		assertEquals("posid is null.", val(get(c, "/tree/posiaddtheme.do?themeid=th1"), "msg"));
		assertEquals("themeid is null.", val(get(c, "/tree/posiaddtheme.do?posid=" + pos), "msg"));
		// An over-long posid fails the insert: ret false.
		assertEquals("false", val(get(c, "/tree/posiaddtheme.do?posid=" + LONG + "&themeid=th1"), "ret"));
	}
}
