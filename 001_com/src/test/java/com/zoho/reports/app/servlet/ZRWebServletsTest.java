/*
 * Checks four servlets served through IAMSecurityFilter by the Http double: workspace link
 * unfurling, the mobile proxy's relay to a reports server, the plugin SAML handler's refusals, and
 * the public workspace landing's forwards. start has to run first; it boots the program, binds
 * TICKET to USER and, after deleting any rows with the three test ids, writes one public and one
 * private ZDBDatabase row owned by USER. The double keeps status, forwards and redirects in status
 * and forwardedTo, and serves body through getInputStream. The mobile proxy test starts a local
 * HTTP server and points the request's port at it.
 */
package com.zoho.reports.app.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.security.IAMSecurityFilter;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.sun.net.httpserver.HttpServer;
import com.zoho.reports.plugin.PluginSAMLHandler;
import com.zoho.reports.publicworkspace.ZAPublicWorkspace;
import com.zoho.reports.unfurlurl.ZRUnfurlURLServlet;
import com.zoho.sas.container.AppResources;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.ReadListener;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The web jobs as the container serves them: the sign-in filter first, then the servlet. */
public class ZRWebServletsTest
{
	/**
	 * The first two ids are inserted by start; MISSING_WS is only deleted, so a lookup of it finds
	 * no workspace.
	 */
	static final long PUBLIC_WS = 7_140_000_001L;
	static final long PRIVATE_WS = 7_140_000_002L;
	static final long MISSING_WS = 7_140_000_003L;
	static final long USER = 7_140_000_011L;
	static final String TICKET = "tweb-ticket-1";
	static final String EMAIL = "tweb.user@localhost";

	/** A request as the container hands it over and the response the servlet fills (plain doubles). */
	public static final class Http
	{
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		final Map<String, Object> attrs = new HashMap<String, Object>();
		public String method = "GET";
		/**
		 * getServerPort answers this value, while getRequestURL always says 8080; the proxy test
		 * sets it to the local server's port.
		 */
		public int port = 8080;
		public String uri = "/";
		/**
		 * Empty unless a test sets it; each getInputStream call reads it afresh from the start.
		 */
		public byte[] body = new byte[0];
		public int status = 200;
		public boolean committed;
		/**
		 * Holds either the dispatcher path or the redirect location; both also mark the response
		 * committed.
		 */
		public String forwardedTo;
		public final StringWriter out = new StringWriter();

		public Http(String uri, String... nameValues)
		{
			this.uri = uri;
			for (int i = 0; i < nameValues.length; i += 2) {
				params.put(nameValues[i], nameValues[i + 1]);
			}
		}

		HttpServletRequest request()
		{
			return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class}, (p, m, a) -> {
				switch (m.getName()) {
					case "getMethod": return method;
					case "getRequestURI": return uri;
					case "getRequestURL": return new StringBuffer("http://localhost:8080" + uri);
					case "getContextPath": return "";
					case "getScheme": return "http";
					case "getServerName": return "localhost";
					case "getServerPort": return port;
					case "getRemoteAddr": return "127.0.0.1";
					case "getProtocol": return "HTTP/1.1";
					case "getCharacterEncoding": return "UTF-8";
					case "getParameter": return params.get(a[0]);
					case "getParameterNames": return Collections.enumeration(new ArrayList<String>(params.keySet()));
					case "getParameterMap": {
						Map<String, String[]> map = new LinkedHashMap<String, String[]>();
						params.forEach((k, v) -> map.put(k, new String[]{v}));
						return map;
					}
					case "getHeader": return headers.get(a[0]);
					case "getHeaderNames": return Collections.enumeration(headers.keySet());
					case "getAttribute": return attrs.get(a[0]);
					case "setAttribute": attrs.put((String) a[0], a[1]); return null;
					case "removeAttribute": attrs.remove(a[0]); return null;
					case "getAttributeNames": return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
					case "getInputStream": return input();
					// Any call on the returned dispatcher, forward or include alike, records the
					// path the servlet asked for and marks the response committed; nothing is
					// actually dispatched.
					case "getRequestDispatcher": return (RequestDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RequestDispatcher.class}, (p2, m2, a2) -> {
						forwardedTo = (String) a[0];
						committed = true;
						return null;
					});
					// getParameterValues, getServletPath and getPathInfo are not listed here, so
					// they answer null.
					default: return none(m.getReturnType());
				}
			});
		}

		HttpServletResponse response()
		{
			PrintWriter writer = new PrintWriter(out, true);
			// No header calls are listed, so response headers set by a servlet are dropped.
			return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletResponse.class}, (p, m, a) -> {
				switch (m.getName()) {
					case "setStatus": status = (Integer) a[0]; return null;
					case "getStatus": return status;
					case "sendError": status = (Integer) a[0]; committed = true; return null;
					case "sendRedirect": status = 302; forwardedTo = (String) a[0]; committed = true; return null;
					case "getWriter": return writer;
					case "isCommitted": return committed;
					default: return none(m.getReturnType());
				}
			});
		}

		/**
		 * A new stream over body each time; isFinished turns true once no bytes remain, and read
		 * answers -1 at the end.
		 */
		private ServletInputStream input()
		{
			ByteArrayInputStream in = new ByteArrayInputStream(body);
			return new ServletInputStream()
			{
				public int read() { return in.read(); }
				public boolean isFinished() { return in.available() == 0; }
				public boolean isReady() { return true; }
				public void setReadListener(ReadListener l) { }
			};
		}

		private static Object none(Class<?> type)
		{
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == long.class) return 0L;
			return null;
		}

		/** Serves the request as the container does: through the sign-in filter to the servlet. */
		public Http serve(HttpServlet servlet) throws Exception
		{
			new IAMSecurityFilter().doFilter(request(), response(), (rq, rs) -> servlet.service(rq, rs));
			return this;
		}
	}

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		if (AppResources.getProperty("iam.users.file") == null) {
			File users = File.createTempFile("tweb-users", ".properties");
			users.deleteOnExit();
			System.setProperty("iam.users.file", users.getAbsolutePath());
		}
		IAMDirectory.set("user." + USER + ".email", EMAIL);
		IAMDirectory.set("user." + USER + ".status", "1");
		IAMDirectory.set("ticket." + TICKET, Long.toString(USER));
		// One timestamp serves as both creation and last configuration time of both rows.
		long now = System.currentTimeMillis();
		try (Connection c = DriverManager.getConnection(AppResources.getProperty("db.url"), AppResources.getProperty("db.username"), AppResources.getProperty("db.password"))) {
			// Deleting first lets start run again without duplicate ids and guarantees MISSING_WS
			// has no row.
			try (PreparedStatement del = c.prepareStatement("delete from ZDBDatabase where ID in (?, ?, ?)")) {
				del.setLong(1, PUBLIC_WS);
				del.setLong(2, PRIVATE_WS);
				del.setLong(3, MISSING_WS);
				del.executeUpdate();
			}
			// STATUS is fixed at 1; the description is the name plus " described", so the public
			// row's is "tweb public sales described", which the unfurl test asserts.
			try (PreparedStatement ins = c.prepareStatement("insert into ZDBDatabase (ID, NAME, DESCRIPTION, CREATEDTIME, OWNER_ZUID, STATUS, ISPUBLIC, LASTCONFIGMODTIME) values (?, ?, ?, ?, ?, 1, ?, ?)")) {
				for (Object[] ws : new Object[][]{{PUBLIC_WS, "tweb public sales", true}, {PRIVATE_WS, "tweb private payroll", false}}) {
					ins.setLong(1, (Long) ws[0]);
					ins.setString(2, (String) ws[1]);
					ins.setString(3, ws[1] + " described");
					ins.setLong(4, now);
					ins.setLong(5, USER);
					ins.setBoolean(6, (Boolean) ws[2]);
					ins.setLong(7, now);
					ins.executeUpdate();
				}
			}
		}
	}

	private static JSONObject unfurl(long dbId) throws Exception
	{
		// Sent without a ticket, so each answer is the one an anonymous caller gets; any status
		// but 200 fails before the body is parsed.
		Http h = new Http("/servlets/ZRUnfurlURLServlet", "url", "http://localhost:8080/workspace/" + dbId).serve(new ZRUnfurlURLServlet());
		assertEquals(200, h.status);
		return new JSONObject(h.out.toString());
	}

	@Test
	void unfurlShowsAWorkspaceNameOnlyWhenTheWorkspaceIsPublic() throws Exception
	{
		JSONObject pub = unfurl(PUBLIC_WS);
		assertEquals("tweb public sales", pub.getString("title"));
		assertEquals("tweb public sales described", pub.getString("description"));
		assertEquals("link", pub.getString("type"));
		assertEquals("http://localhost:8080/workspace/" + PUBLIC_WS, pub.getString("url"));

		// A private workspace gets the generic " | Workspace" title, and neither its name nor its
		// description may appear anywhere in the answer.
		JSONObject priv = unfurl(PRIVATE_WS);
		assertTrue(priv.getString("title").endsWith(" | Workspace"), priv.toString());
		assertFalse(priv.toString().contains("payroll"), priv.toString());

		JSONObject missing = unfurl(MISSING_WS);
		assertTrue(missing.getString("title").endsWith(" | Workspace"), missing.toString());
		assertTrue(missing.getString("thumbnail_url").contains("brokenlink"), missing.toString());
		// The missing case uses the broken-link thumbnail, which must differ from the private
		// one's, so a private workspace is not answered as if missing.
		assertFalse(missing.getString("thumbnail_url").equals(priv.getString("thumbnail_url")));
	}

	@Test
	void mobileProxyRelaysOnlyASignedInRequestToTheReportsServer() throws Exception
	{
		List<String> relayed = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 takes a free port; the handler records each request's method and URL-decoded body
		// and answers a fixed XML body.
		HttpServer reports = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		reports.createContext("/integapi", ex -> {
			relayed.add(ex.getRequestMethod() + " " + URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			byte[] answer = "<response>tweb workspaces</response>".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		reports.start();
		try {
			// The proxy posts to the server the request came to: here the stand-in reports server.
			Http anonymous = new Http("/ipreports/dbList", "ZOHO_ACTION", "DATABASELIST");
			anonymous.port = reports.getAddress().getPort();
			anonymous.serve(new ZohoReportsMobileProxyServlet());
			assertEquals(HttpServletResponse.SC_UNAUTHORIZED, anonymous.status);
			assertTrue(relayed.isEmpty(), relayed.toString());

			// With the ticket and POST, exactly one relay is expected, its body carrying both
			// ticket and action, and the server's answer is passed back unchanged.
			Http served = new Http("/ipreports/dbList", "ZOHO_ACTION", "DATABASELIST", "ticket", TICKET);
			served.method = "POST";
			served.port = reports.getAddress().getPort();
			served.serve(new ZohoReportsMobileProxyServlet());
			assertEquals(200, served.status);
			assertEquals("<response>tweb workspaces</response>", served.out.toString());
			assertEquals(1, relayed.size(), relayed.toString());
			assertTrue(relayed.get(0).startsWith("POST "), relayed.get(0));
			assertTrue(relayed.get(0).contains("ticket=" + TICKET) && relayed.get(0).contains("ZOHO_ACTION=DATABASELIST"), relayed.get(0));
		} finally {
			// Stops with no wait so the port is freed even when an assertion failed.
			reports.stop(0);
		}
	}

	@Test
	void pluginSignInAssertsNoIdentityButTheSignedInUsers() throws Exception
	{
		// A minimal AuthnRequest, Base64-encoded as the SAMLRequest parameter.
		String authn = "<samlp:AuthnRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" ID=\"_tweb1\" Version=\"2.0\" AssertionConsumerServiceURL=\"http://localhost:8080/tweb/acs\"/>";
		String samlRequest = Base64.getEncoder().encodeToString(authn.getBytes(StandardCharsets.UTF_8));
		// Signed in as USER but naming another address in EmailID: refused with 403 and no
		// SAMLResponse in the output.
		Http other = new Http("/servlets/PluginSAMLHandler", "SAMLRequest", samlRequest, "RelayState", "tweb", "EmailID", "someone.else@localhost", "ticket", TICKET);
		other.method = "POST";
		other.serve(new PluginSAMLHandler());
		assertEquals(HttpServletResponse.SC_FORBIDDEN, other.status);
		assertFalse(other.out.toString().contains("SAMLResponse"));

		// The user's own address without a ticket is refused the same way.
		Http anonymous = new Http("/servlets/PluginSAMLHandler", "SAMLRequest", samlRequest, "EmailID", EMAIL);
		anonymous.method = "POST";
		anonymous.serve(new PluginSAMLHandler());
		assertEquals(HttpServletResponse.SC_FORBIDDEN, anonymous.status);
		assertFalse(anonymous.out.toString().contains("SAMLResponse"));
	}

	@Test
	void publicWorkspaceLandingForwardsToTheListItNames() throws Exception
	{
		// The key "public" forwards to the public workspace list.
		assertEquals("/ZDBPublicDatabases.cc", new Http("/workspace/public").serve(new ZAPublicWorkspace()).forwardedTo);
		// on this on-premise build every other key (an unknown one too) lands on the sample workspaces
		assertEquals("/ZROPSampleDatabases.cc", new Http("/workspace/tweb-nokey/dashboard").serve(new ZAPublicWorkspace()).forwardedTo);
	}
}
