/*
 * Exercises the agent channel, agent management, connector sign-in redirection and connector
 * client API servlets by serving hand-built requests through IAMSecurityFilter. The Http double
 * records status, redirect target, committed flag and response headers, and a request is signed in
 * only when signedIn adds the ticket, so anonymous calls can be checked too. start has to run
 * before the tests to boot the program and bind TICKET to USER. redirectRefused and codeRefused
 * hold the shared checks for refused OAuth steps: a ZDBException must escape serve, and neither a
 * redirect nor the code may reach the caller.
 */
package com.zoho.reports.agent.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.security.IAMSecurityFilter;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.qa.StartedProgram;
import com.adventnet.zoho.db.util.EARUtil;
import com.zoho.reports.connector.api.ZRConnClientAPIServlet;
import com.zoho.reports.connector.redirection.ZRConnClientRedirectionServlet;
import com.zoho.sas.container.AppResources;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The databridge agent channel and the connector sign-in redirection and client API, served as the container serves them. */
public class ZRAgentAndConnectorChannelTest
{
	/**
	 * A user id distinct from the agent API test's, so the agent feature setting that test
	 * switches on never covers this user.
	 */
	static final long USER = 882_000_011L;
	static final String TICKET = "tagent-ticket-1";
	static final String EMAIL = "tagent.user@localhost";
	/**
	 * The connector page the redirection step is expected to accept; tests build the state as this
	 * page, an underscore and an encrypted token.
	 */
	static final String ALLOWED = "https://reports.vendor.com.example/connector/zendesk";

	/** A request as the container hands it over and the response the servlet fills. */
	static final class Http
	{
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, String> headers = new HashMap<String, String>();
		final Map<String, String> outHeaders = new HashMap<String, String>();
		final Map<String, Object> attrs = new HashMap<String, Object>();
		/**
		 * GET unless a test sets "POST" before serve.
		 */
		String method = "GET";
		String servletPath;
		String pathInfo;
		/**
		 * Starts at 200 and changes only through setStatus, sendError or sendRedirect, so a
		 * servlet that writes a body without setting a status reads as 200.
		 */
		int status = 200;
		boolean committed;
		String redirectedTo;
		final StringWriter out = new StringWriter();

		/**
		 * pathInfo may be null, as for AgentManagementServlet; uri then is the servlet path alone.
		 */
		Http(String servletPath, String pathInfo, String... nameValues)
		{
			this.servletPath = servletPath;
			this.pathInfo = pathInfo;
			for (int i = 0; i < nameValues.length; i += 2) {
				params.put(nameValues[i], nameValues[i + 1]);
			}
		}

		/**
		 * Adds the ticket so the filter resolves USER; it returns this so it can be chained after
		 * the constructor.
		 */
		Http signedIn()
		{
			params.put("ticket", TICKET);
			return this;
		}

		String uri()
		{
			// For example "/servlets/ZRConnClientAPIServlet" and
			// "/connector/zendesk/CONNCOMMONINFO" give the two joined with nothing between.
			return servletPath + (pathInfo == null ? "" : pathInfo);
		}

		HttpServletRequest request()
		{
			return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class}, (p, m, a) -> {
				switch (m.getName()) {
					case "getMethod": return method;
					case "getRequestURI": return uri();
					case "getRequestURL": return new StringBuffer("http://localhost:8080" + uri());
					case "getServletPath": return servletPath;
					case "getPathInfo": return pathInfo;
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
					case "getHeader": return headers.get(a[0]);
					// The enumeration runs over the map's live key set; requests here set no
					// headers, so it is empty.
					case "getHeaderNames": return Collections.enumeration(headers.keySet());
					case "getAttribute": return attrs.get(a[0]);
					case "setAttribute": attrs.put((String) a[0], a[1]); return null;
					case "removeAttribute": attrs.remove(a[0]); return null;
					case "getAttributeNames": return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
					default: return none(m.getReturnType());
				}
			});
		}

		HttpServletResponse response()
		{
			PrintWriter writer = new PrintWriter(out, true);
			return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletResponse.class}, (p, m, a) -> {
				switch (m.getName()) {
					case "setStatus": status = (Integer) a[0]; return null;
					case "getStatus": return status;
					// sendError and sendRedirect both mark the response committed, so later
					// isCommitted calls answer true as a container would.
					case "sendError": status = (Integer) a[0]; committed = true; return null;
					// The location is kept exactly as the servlet passed it, which is why the test
					// URL-decodes it before checking.
					case "sendRedirect": status = 302; redirectedTo = (String) a[0]; committed = true; return null;
					case "setHeader": case "addHeader": outHeaders.put((String) a[0], (String) a[1]); return null;
					case "getWriter": return writer;
					case "isCommitted": return committed;
					default: return none(m.getReturnType());
				}
			});
		}

		private static Object none(Class<?> type)
		{
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == long.class) return 0L;
			return null;
		}

		/** Through the sign-in filter to the servlet. */
		Http serve(HttpServlet servlet) throws Exception
		{
			// Any exception from the filter or servlet propagates out of serve, which the refusal
			// helpers rely on with assertThrows.
			new IAMSecurityFilter().doFilter(request(), response(), (rq, rs) -> servlet.service(rq, rs));
			return this;
		}
	}

	@BeforeAll
	static void start() throws Exception
	{
		StartedProgram.ensureStarted();
		if (AppResources.getProperty("iam.users.file") == null) {
			File users = File.createTempFile("tagent-users", ".properties");
			users.deleteOnExit();
			System.setProperty("iam.users.file", users.getAbsolutePath());
		}
		IAMDirectory.set("user." + USER + ".email", EMAIL);
		IAMDirectory.set("user." + USER + ".status", "1");
		IAMDirectory.set("ticket." + TICKET, Long.toString(USER));
	}

	@Test
	void agentChannelRefusesAUserWithoutTheAgentFeature() throws Exception
	{
		// USER is not listed in the agent feature setting, so the servlet writes a refusal naming
		// the user's email and sets no agentKey header.
		Http h = new Http("/servlets/ZRAgentServlet", "/RegisterZRAgent", "authtoken", "tagent-key", "monagentDNS", "tagent-host", "platform", "1", "agentVersion", "1.0", "timezone", "UTC").signedIn();
		h.method = "POST";
		h.serve(new ZRAgentServlet());
		assertTrue(h.out.toString().contains("ZRAGENT OPERATION:RegisterZRAgent FAILED,REASON: AGENT FEATURE DISABLED FOR THE FOLLOWING USER:" + EMAIL), h.out.toString());
		assertNull(h.outHeaders.get("agentKey"), h.outHeaders.toString());
	}

	@Test
	void agentManagementRefusesUnknownTasksAndListsNoAgentsOutsideAnOrganisation() throws Exception
	{
		// An unknown TASK gets the same JSON error whether sent by GET or by POST.
		JSONObject get = new JSONObject(new Http("/servlets/AgentManagementServlet", null, "TASK", "TAGENT_NOSUCH").signedIn().serve(new AgentManagementServlet()).out.toString());
		assertEquals("error", get.getString("status"));
		assertEquals("zr.agent.mgmt.operation.failure", get.getString("message"));

		Http post = new Http("/servlets/AgentManagementServlet", null, "TASK", "TAGENT_NOSUCH").signedIn();
		post.method = "POST";
		JSONObject posted = new JSONObject(post.serve(new AgentManagementServlet()).out.toString());
		assertEquals("error", posted.getString("status"));
		assertEquals("zr.agent.mgmt.operation.failure", posted.getString("message"));

		// a user who belongs to no organisation has no agents to list (the agent tables are not read)
		JSONObject list = new JSONObject(new Http("/servlets/AgentManagementServlet", null, "TASK", "ZR_AGENT_LIST").signedIn().serve(new AgentManagementServlet()).out.toString());
		assertEquals(0, list.getInt("NoOfAgents"));
		// The empty list is carried as the string "[]", so getString is used rather than
		// getJSONArray.
		assertEquals("[]", list.getString("message"));
	}

	/**
	 * Serves the REDIRECT step signed in with the given parameters, requires a ZDBException out of
	 * serve and no redirect recorded, and returns the exception so callers can check errCode.
	 */
	private static ZDBException redirectRefused(String... nameValues)
	{
		Http h = new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/REDIRECT", nameValues).signedIn();
		ZDBException e = assertThrows(ZDBException.class, () -> h.serve(new ZRConnClientRedirectionServlet()));
		assertNull(h.redirectedTo);
		return e;
	}

	@Test
	void oauthRedirectionSendsTheCallbackOnlyToAnAllowedConnectorPage() throws Exception
	{
		// The token encrypts a number, a colon and USER's id; the accepted state is ALLOWED, "_"
		// and the token, and the redirect goes to ALLOWED with the code and the token as
		// obtainedState in its query.
		String token = EARUtil.encrypt("1700000000000:" + USER);
		Http ok = new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/REDIRECT", "state", ALLOWED + "_" + token, "code", "tagent-code").signedIn();
		ok.serve(new ZRConnClientRedirectionServlet());
		assertEquals(302, ok.status);
		// The recorded location may be URL-encoded, so it is decoded before the prefix and
		// parameter checks.
		String to = URLDecoder.decode(ok.redirectedTo, "UTF-8");
		assertTrue(to.startsWith(ALLOWED + "?"), to);
		assertTrue(to.contains("code=tagent-code"), to);
		assertTrue(to.contains("obtainedState=" + token), to);

		// a state without the caller's token, and a state naming a page of another host
		assertEquals(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN, redirectRefused("state", ALLOWED, "code", "tagent-code").errCode);
		// Second refusal: a valid token appended to a page on another host.
		assertEquals(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN, redirectRefused("state", "https://elsewhere.localhost/connector/zendesk_" + token, "code", "tagent-code").errCode);
	}

	/**
	 * Requires a ZDBException out of serve and that the code never appears in what was written,
	 * then returns the exception for errCode checks.
	 */
	private static ZDBException codeRefused(Http h)
	{
		ZDBException e = assertThrows(ZDBException.class, () -> h.serve(new ZRConnClientRedirectionServlet()));
		assertFalse(h.out.toString().contains("tagent-code"), h.out.toString());
		return e;
	}

	@Test
	void oauthCodePageHandsTheCodeOnlyToTheUserWhoAskedForIt() throws Exception
	{
		// For a token made from "1700000000000:" and USER, the page posts to window.opener a
		// message whose obtainedMilli is the part before the colon, "1700000000000", alongside the
		// code.
		String own = EARUtil.encrypt("1700000000000:" + USER);
		Http ok = new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/GETCODE", "obtainedState", own, "code", "tagent-code").signedIn();
		ok.serve(new ZRConnClientRedirectionServlet());
		String page = ok.out.toString();
		assertTrue(page.contains("window.opener.postMessage("), page);
		assertTrue(page.contains("\"code\":\"tagent-code\"") && page.contains("\"obtainedMilli\":\"1700000000000\""), page);

		// A token naming user 882000099 is refused as forbidden while the caller is signed in as
		// USER.
		String other = EARUtil.encrypt("1700000000000:882000099");
		assertEquals(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN, codeRefused(new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/GETCODE", "obtainedState", other, "code", "tagent-code").signedIn()).errCode);
		// The caller's own token without a sign-in is refused as forbidden too, so the token alone
		// is not enough.
		assertEquals(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN, codeRefused(new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/GETCODE", "obtainedState", own, "code", "tagent-code")).errCode);
		// the service reported a failed sign-in
		ZDBException denied = codeRefused(new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/GETCODE", "obtainedState", own, "code", "tagent-code", "error", "access_denied").signedIn());
		// The access_denied refusal is only required to carry some code other than forbidden.
		assertFalse(denied.errCode == ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN, String.valueOf(denied.errCode));
		// a state that was not made by this server
		codeRefused(new Http("/servlets/ZRConnClientRedirectionServlet", "/connector/zendesk/GETCODE", "obtainedState", "tagent-forged", "code", "tagent-code").signedIn());
	}

	@Test
	void connectorClientApiAnswersAKnownConnectorAndRefusesUnknownOnes() throws Exception
	{
		// A known connector's common info comes back as 200 JSON with is_org_model false and
		// "daily" among the schedule types.
		Http info = new Http("/servlets/ZRConnClientAPIServlet", "/connector/zendesk/CONNCOMMONINFO").signedIn().serve(new ZRConnClientAPIServlet());
		assertEquals(200, info.status);
		JSONObject common = new JSONObject(info.out.toString());
		assertFalse(common.getBoolean("is_org_model"));
		assertTrue(common.getJSONObject("scheduler_options").getJSONArray("scheduleTypes").toList().contains("daily"), common.toString());

		Http unknownConnector = new Http("/servlets/ZRConnClientAPIServlet", "/connector/tagentnosuch/CONNCOMMONINFO").signedIn().serve(new ZRConnClientAPIServlet());
		// An unknown connector name fails with 500 and an error object, while an unknown action on
		// a known connector fails with 400 and the message "Unknown action " followed by the
		// action name.
		assertEquals(500, unknownConnector.status);
		assertTrue(new JSONObject(unknownConnector.out.toString()).has("error"), unknownConnector.out.toString());

		Http unknownAction = new Http("/servlets/ZRConnClientAPIServlet", "/connector/zendesk/TAGENTNOSUCH").signedIn().serve(new ZRConnClientAPIServlet());
		assertEquals(400, unknownAction.status);
		assertEquals("Unknown action TAGENTNOSUCH", new JSONObject(unknownAction.out.toString()).getJSONObject("error").getString("message"));

		// an anonymous caller may not set a connector up
		Http anonymous = new Http("/servlets/ZRConnClientAPIServlet", "/connector/zendesk/CANCREATESETUPFORUSER").serve(new ZRConnClientAPIServlet());
		// No ticket is added here, so the setup check runs with no signed-in user and must not
		// report that the setup can be created.
		assertEquals(400, anonymous.status);
		assertFalse(anonymous.out.toString().contains("User can create the setup"), anonymous.out.toString());
		assertEquals(7005, new JSONObject(anonymous.out.toString()).getJSONObject("error").getInt("code"));
	}
}
