/*
 * Starts an embedded Jetty server once per JVM on a fixed port, serving a copy of the webapp
 * directory under target, and gives tests cookie-keeping HttpClients that send GET and form POST
 * requests to it. Replies written as JavaScript-like literals are read with the regex helpers val
 * and count. The webapp's database is queried or changed directly over JDBC with the connection
 * string in Dict.Database_ConnectionString. start must run before any request helper, and each
 * rows, one or exec call opens and closes its own connection.
 */
package irs;

import com.drasalin.config.Dict;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/** The webapp as web.xml joins it, served from a copy of src/main/webapp under target/, and a browser-like client. */
public class WebApp {
	public static final String BASE = "http://localhost:18080/irs";
	private static Server server;

	public static synchronized void start() throws Exception {
		// The static server field makes start idempotent within a JVM: a later call returns at
		// once. Because the method is synchronized, concurrent first calls cannot both bind the
		// port.
		if (server != null) return;
		Path from = Path.of("src/main/webapp");
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields a directory before its entries, so each target directory exists
			// before files are copied into it. Existing files are replaced, but files no longer in
			// the source are left in place.
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = Path.of("target/test-webapp").resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(to);
				else Files.copy(p, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
		server = new Server(18080);
		WebAppContext ctx = new WebAppContext("target/test-webapp", "/irs");
		// Parent-first loading lets classes on the test classpath win over the webapp's own, and
		// the unavailable-on-startup flag makes server.start throw when the webapp fails to
		// deploy, instead of running without it.
		ctx.setParentLoaderPriority(true);
		ctx.setThrowUnavailableOnStartupException(true);
		server.setHandler(ctx);
		server.start();
	}

	/** A browser: its own cookie jar, redirects not followed. */
	public static HttpClient browser() {
		// Each call gets a fresh CookieManager, so sessions held by different clients never mix.
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	public static HttpResponse<String> send(HttpClient c, HttpRequest r) throws Exception {
		return c.send(r, HttpResponse.BodyHandlers.ofString());
	}

	public static String get(HttpClient c, String url) throws Exception {
		return send(c, HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : BASE + url)).build()).body();
	}

	public static String post(HttpClient c, String path, String... pairs) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Arguments alternate key and value, so ("n", "a b") sends n=a+b. Only values are
		// URL-encoded, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			if (sb.length() > 0) sb.append('&');
			sb.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		return send(c, HttpRequest.newBuilder(URI.create(BASE + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(sb.toString())).build()).body();
	}

	/** A browser logged in as the user with this nick and password. */
	public static HttpClient login(String nick, String password) throws Exception {
		HttpClient c = browser();
		get(c, "/login.do?username=" + nick + "&password=" + password);
		return c;
	}

	/** The first value of a key in a JavaScript-literal reply: a quoted string or a bare word. */
	public static String val(String reply, String key) {
		// Group 1 captures a single-quoted value with its backslash escapes left in, and group 2 a
		// bare run of word characters, dots or dashes. For reply "{id: 42}", key id gives "42".
		// The key itself is not quoted, so regex characters in it act as pattern syntax.
		Matcher m = Pattern.compile("\\b" + key + "\\s*:\\s*(?:'((?:[^'\\\\]|\\\\.)*)'|([\\w.-]+))").matcher(reply);
		return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
	}

	public static int count(String reply, String key, String value) {
		// The value is matched literally and only in single quotes, so a bare-word value is not
		// counted.
		Matcher m = Pattern.compile("\\b" + key + "\\s*:\\s*'" + Pattern.quote(value) + "'").matcher(reply);
		int n = 0;
		while (m.find()) n++;
		return n;
	}

	/** Rows of a query against the webapp's database, each as its columns' text. */
	public static List<List<String>> rows(String sql, Object... params) throws Exception {
		List<List<String>> list = new ArrayList<List<String>>();
		// getString turns every column into text, and SQL NULL becomes null in the row.
		try (Connection c = DriverManager.getConnection(Dict.Database_ConnectionString);
				PreparedStatement s = prepare(c, sql, params); ResultSet rs = s.executeQuery()) {
			while (rs.next()) {
				List<String> row = new ArrayList<String>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.add(rs.getString(i));
				list.add(row);
			}
		}
		return list;
	}

	public static String one(String sql, Object... params) throws Exception {
		List<List<String>> r = rows(sql, params);
		// Null means no row matched; a matching row whose first column is NULL also gives null.
		return r.isEmpty() ? null : r.get(0).get(0);
	}

	public static void exec(String sql, Object... params) throws Exception {
		try (Connection c = DriverManager.getConnection(Dict.Database_ConnectionString);
				PreparedStatement s = prepare(c, sql, params)) {
			s.execute();
		}
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... params) throws Exception {
		PreparedStatement s = c.prepareStatement(sql);
		// JDBC parameters are 1-based, so params[0] fills the first ?.
		for (int i = 0; i < params.length; i++) s.setObject(i + 1, params[i]);
		return s;
	}

	/** A new name, so that runs against the same database do not meet. */
	public static String fresh(String prefix) {
		// The suffix is System.nanoTime, which differs between calls within a run.
		return prefix + System.nanoTime();
	}
}
