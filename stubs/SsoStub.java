// A stand-in for the sign-in server (CAS or the local SSO), not the real one: it asks for a
// user name only, and issues tickets that the webapp's SingleSignOn and Logout then use.
// Run with the JDK alone: java stubs/SsoStub.java PORT  (listens on localhost)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SsoStub {
	private static final Map<String, String> tickets = new ConcurrentHashMap<String, String>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", SsoStub::handle);
		server.start();
		System.out.println("sign-in stand-in on port " + args[0]);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String service = q.getOrDefault("service", "");
		String ticket = q.getOrDefault("ticket", "");
		String name = tickets.get(ticket);
		// Any user name is accepted with no password, unlike CAS, which authenticates the user
		// before issuing a ticket.
		if (path.endsWith("/login") || path.endsWith("/login.do") || path.endsWith("/validation.do")) {
			String user = q.getOrDefault("username", "");
			if (user.isEmpty()) {
				reply(ex, 200, "text/html", "<form method='get'>User name: <input name='username'>"
						+ "<input type='hidden' name='service' value='" + xml(service) + "'><input type='submit'></form>");
				return;
			}
			String t = "ST-" + UUID.randomUUID();
			tickets.put(t, user);
			ex.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + t);
			reply(ex, 302, "text/plain", "");
		} else if (path.endsWith("/serviceValidate")) {
			// The service parameter is ignored and the ticket stays valid after validation, unlike
			// CAS, which checks the service and accepts a service ticket only once.
			reply(ex, 200, "text/xml", "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>" + (name == null
					? "<cas:authenticationFailure code='INVALID_TICKET'>ticket not recognized</cas:authenticationFailure>"
					: "<cas:authenticationSuccess><cas:user>" + xml(name) + "</cas:user></cas:authenticationSuccess>")
					+ "</cas:serviceResponse>");
		} else if (path.endsWith("/user.do")) {
			reply(ex, 200, "text/xml", "<?xml version='1.0' encoding='UTF-8'?><!DOCTYPE user [<!ATTLIST account id ID #IMPLIED>]><user>"
					+ (name == null ? "" : "<account id='account'>" + xml(name) + "</account>") + "</user>");
		} else if (path.endsWith("/logout") || path.endsWith("/logout.do")) {
			tickets.remove(ticket);
			reply(ex, 200, "text/plain", "logged out");
		} else {
			reply(ex, 404, "text/plain", "not found");
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) return map;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}

	private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}
}
