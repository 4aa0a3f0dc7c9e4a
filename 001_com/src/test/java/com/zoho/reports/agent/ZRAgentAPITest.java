/*
 * Checks that an agent registered through ZRAgentServlet can then be listed for its owner, read by
 * id and shared to a second user through ZRAgentAPI. The nested Http class builds dynamic-proxy
 * request and response objects that answer the calls the servlet path makes, and serve passes them
 * through IAMSecurityFilter so the sign-in ticket is resolved before the servlet runs. start has
 * to run first: it boots the program and binds TICKET to USER in the IAM directory. The test turns
 * the feature setting on for USER, restores it afterwards, and deletes the agent, share and link
 * rows of both users.
 */
package com.zoho.reports.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.security.IAMSecurityFilter;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.zoho.reports.agent.servlet.ZRAgentServlet;
import com.zoho.sas.container.AppResources;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An agent registered through the agent channel by a user the agent feature is enabled for, then found and shared through ZRAgentAPI. */
public class ZRAgentAPITest
{
	/**
	 * OTHER is never given a ticket; it only receives the share and is included in the cleanup.
	 */
	static final long USER = 883_000_011L;
	static final long OTHER = 883_000_012L;
	static final String TICKET = "tagentdb-ticket-1";
	static final String EMAIL = "tagentdb.user@localhost";
	/**
	 * Global setting the test stores USER's id in, so that registration is not refused with the
	 * AGENT FEATURE DISABLED reason that the channel test expects.
	 */
	static final String FEATURE = "zdb.agent.enable.user";

	/** A request as the container hands it over and the response the servlet fills (as in ZRAgentAndConnectorChannelTest). */
	static final class Http
	{
		/**
		 * Insertion order is kept so getParameterNames and getParameterMap list parameters in the
		 * order they were passed.
		 */
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, String> outHeaders = new HashMap<String, String>();
		final Map<String, Object> attrs = new HashMap<String, Object>();
		final String uri;
		final StringWriter out = new StringWriter();

		/**
		 * nameValues is read in pairs, name then value; an odd count throws
		 * ArrayIndexOutOfBoundsException on the last name. The ticket is put last, so every
		 * request built here is signed in as USER.
		 */
		Http(String uri, String... nameValues)
		{
			this.uri = uri;
			for (int i = 0; i < nameValues.length; i += 2) {
				params.put(nameValues[i], nameValues[i + 1]);
			}
			params.put("ticket", TICKET);
		}

		HttpServletRequest request()
		{
			// Calls are answered by method name; getMethod is always POST, and getPathInfo strips
			// the servlet path, so "/servlets/ZRAgentServlet/RegisterZRAgent" gives
			// "/RegisterZRAgent".
			return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class}, (p, m, a) -> {
				switch (m.getName()) {
					case "getMethod": return "POST";
					case "getRequestURI": return uri;
					case "getRequestURL": return new StringBuffer("http://localhost:8080" + uri);
					case "getServletPath": return "/servlets/ZRAgentServlet";
					case "getPathInfo": return uri.substring("/servlets/ZRAgentServlet".length());
					case "getContextPath": return "";
					case "getScheme": return "http";
					case "getServerName": return "localhost";
					case "getServerPort": return 8080;
					case "getRemoteAddr": return "127.0.0.1";
					case "getProtocol": return "HTTP/1.1";
					case "getCharacterEncoding": return "UTF-8";
					case "getParameter": return params.get(a[0]);
					case "getParameterValues": return params.containsKey(a[0]) ? new String[]{params.get(a[0])} : null;
					case "getParameterNames": return Collections.enumeration(new ArrayList<String>(params.keySet()));
					case "getParameterMap": {
						Map<String, String[]> map = new LinkedHashMap<String, String[]>();
						params.forEach((k, v) -> map.put(k, new String[]{v}));
						return map;
					}
					// No request headers are offered; getHeader falls to the default and answers
					// null.
					case "getHeaderNames": return Collections.emptyEnumeration();
					case "getAttribute": return attrs.get(a[0]);
					case "setAttribute": attrs.put((String) a[0], a[1]); return null;
					case "removeAttribute": attrs.remove(a[0]); return null;
					case "getAttributeNames": return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
					// Every call not listed, getHeader and getSession among them, gets the zero
					// value of its return type from none.
					default: return none(m.getReturnType());
				}
			});
		}

		HttpServletResponse response()
		{
			// Everything the servlet prints lands in out; status codes are not recorded, so
			// outcomes are read from out and outHeaders.
			PrintWriter writer = new PrintWriter(out, true);
			return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletResponse.class}, (p, m, a) -> {
				switch (m.getName()) {
					case "setHeader": case "addHeader": outHeaders.put((String) a[0], (String) a[1]); return null;
					case "getWriter": return writer;
					default: return none(m.getReturnType());
				}
			});
		}

		/**
		 * A proxy handler that returned null for a primitive return type would make the proxy
		 * throw NullPointerException, so boolean, int and long get false, 0 and 0L; every other
		 * type gets null.
		 */
		private static Object none(Class<?> type)
		{
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == long.class) return 0L;
			return null;
		}

		Http serve(HttpServlet servlet) throws Exception
		{
			// The chain lambda calls service with whatever request and response the filter passes
			// on, which may be the filter's own wrappers.
			new IAMSecurityFilter().doFilter(request(), response(), (rq, rs) -> servlet.service(rq, rs));
			return this;
		}
	}

	@BeforeAll
	static void start() throws Exception
	{
		// When no users file is configured, a temporary one, removed when the JVM exits, is named
		// in the iam.users.file system property before the directory entries below are set.
		StartedProgram.ensureStarted();
		if (AppResources.getProperty("iam.users.file") == null) {
			File users = File.createTempFile("tagentdb-users", ".properties");
			users.deleteOnExit();
			System.setProperty("iam.users.file", users.getAbsolutePath());
		}
		// The email, an active status of "1" and the ticket-to-user mapping together let the
		// filter resolve TICKET to USER.
		IAMDirectory.set("user." + USER + ".email", EMAIL);
		IAMDirectory.set("user." + USER + ".status", "1");
		IAMDirectory.set("ticket." + TICKET, Long.toString(USER));
	}

	@Test
	void registeredAgentIsListedReadAndShared() throws Exception
	{
		// The previous value, possibly null, is kept so finally can put it back.
		String before = ZDBGlobalSettings.get(FEATURE);
		ZDBGlobalSettings.addSettings(FEATURE, Long.toString(USER));
		try {
			// The new agent's id comes back in the agentKey response header; the assertion message
			// carries the body and headers so a refusal shows its reason.
			Http h = new Http("/servlets/ZRAgentServlet/RegisterZRAgent", "authtoken", "tagentdb-key", "monagentDNS", "tagentdb-host", "platform", "1", "agentVersion", "1.0.0", "agentdetails", "tagentdb agent", "timezone", "UTC").serve(new ZRAgentServlet());
			String key = h.outHeaders.get("agentKey");
			assertNotNull(key, h.out + " " + h.outHeaders);
			long agentId = Long.parseLong(key);

			List<ZRAgent> installed = ZRAgentAPI.getInstalledAgent(USER);
			// USER may own other agents, so the list is searched for the new id rather than taking
			// its first element.
			ZRAgent listed = installed.stream().filter(a -> a.getId() == agentId).findFirst().orElse(null);
			assertNotNull(listed, installed.toString());
			assertEquals("tagentdb-host", listed.getDisplayName());
			assertEquals(ZRAgentConstants.AgentStatus.ENABLED, listed.getStatus());
			assertEquals(USER, listed.getOwnerZUID());

			// ids 1 and 2 are the local and the disabled pseudo agents, which getAgentObj answers without reading
			// ZDBAgent, while the ZDBAgent.ID sequence of a fresh database starts at 1
			if (agentId > 2) {
				ZRAgent read = ZRAgentAPI.getAgentObj(agentId);
				assertNotNull(read);
				assertEquals("tagentdb-host", read.getDisplayName());
				assertEquals("1.0.0", read.getVersion());
				assertFalse(read.isPublicAgent());
			}

			// shareAgent writes outside a transaction of its own (it has no caller yet), so it is run inside one here
			assertTrue(ZDBPackageAccessUtil.invokeInTransaction(data -> ZRAgentAPI.shareAgent(agentId, OTHER), null));
			List<ZRAgent> shared = ZRAgentAPI.getSharedAgent(OTHER);
			// Exactly one shared agent is expected, which holds only if OTHER has no shares left
			// over; the cleanup in finally removes them.
			assertEquals(1, shared.size(), shared.toString());
			assertEquals(agentId, shared.get(0).getId().longValue());
			assertEquals("tagentdb-host", shared.get(0).getDisplayName());
			assertEquals(ZRAgentConstants.AgentStatus.ENABLED, shared.get(0).getStatus());
		} finally {
			ZDBGlobalSettings.addSettings(FEATURE, before);
			// Plain JDBC with the program's own database settings, so cleanup does not depend on
			// the persistence layer.
			try (Connection c = DriverManager.getConnection(AppResources.getProperty("db.url"), AppResources.getProperty("db.username"), AppResources.getProperty("db.password"))) {
				// Link rows are deleted before ZDBAgent so the subquery still finds the agent ids;
				// each statement binds USER and OTHER to its two placeholders, which is why the
				// ZDBSharedAgent one names OWNER_ZUID twice.
				for (String sql : new String[]{
						"delete from ZDBAgentShareInfo where OWNER_ZUID = ? or SHARED_TO_ZUID = ?",
						"delete from ZDBSharedAgent where OWNER_ZUID = ? or OWNER_ZUID = ?",
						"delete from ZDBDBAgent where AGENT_ID in (select ID from ZDBAgent where OWNER_ZUID = ? or OWNER_ZUID = ?)",
						"delete from ZDBAgent where OWNER_ZUID = ? or OWNER_ZUID = ?"}) {
					try (PreparedStatement ps = c.prepareStatement(sql)) {
						ps.setLong(1, USER);
						ps.setLong(2, OTHER);
						ps.executeUpdate();
					}
				}
			}
		}
	}
}
