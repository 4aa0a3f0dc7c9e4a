// Stand-in for the sign-in service's client library (not served by any registry): a client portal's settings and users, kept in the directory (clientportal.&lt;zaid&gt;.&lt;name&gt;).
package com.adventnet.iam;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class ClientPortalAPI
{
	private static final SecureRandom RANDOM = new SecureRandom();
	private final String zaid;

	ClientPortalAPI(String zaid)
	{
		this.zaid = zaid;
	}

	public void addClientSAMLAuth(String zaid, String loginUrl, String logoutUrl, String passwordUrl, String certificate, String algorithm) throws IAMException
	{
		JSONObject saml = new JSONObject().put("login_url", loginUrl).put("logout_url", logoutUrl).put("password_url", passwordUrl).put("certificate", certificate).put("algorithm", algorithm);
		addClientPortalConfiguration(zaid, "saml", saml.toString());
	}

	public void addClientPortalConfiguration(String zaid, String name, String value) throws IAMException
	{
		IAMDirectory.set("clientportal." + zaid + "." + name, value);
	}

	/** The setting, or null. */
	public String getClientPortalConfiguration(String zaid, String name) throws IAMException
	{
		return IAMDirectory.get().getProperty("clientportal." + zaid + "." + name);
	}

	/** Registers an OAuth client of the portal; DATA_MAP of the result holds its id and secrets as JSON. */
	public VOMap addNewOAuthClient(String zaid, String ownerZuid, String clientName, String clientDomain, String[] redirectUrls, String[] scopes, int clientType) throws IAMException
	{
		JSONObject client = new JSONObject().put("client_name", clientName).put("client_domain", clientDomain).put("client_id", "1000." + random(16))
				.put("client_secret", random(24)).put("jwt_secret", random(32)).put("redirect_urls", String.join(",", redirectUrls)).put("scopes", String.join(",", scopes))
				.put("owner", ownerZuid).put("client_type", clientType);
		IAMDirectory.set("clientportal." + zaid + ".oauthclient." + client.getString("client_id"), client.toString());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("DATA_MAP", client.toString());
		return new VOMap(data);
	}

	/** The portal users (directory users of this account) with any of the e-mail addresses. */
	public List<User> getUsers(String zaid, String[] emailIds) throws IAMException
	{
		List<User> users = new ArrayList<User>();
		for (String email : emailIds) {
			User user = IAMDirectory.userByEmail(email);
			if (user != null && zaid.equals(user.getZaid()) && !users.contains(user)) {
				users.add(user);
			}
		}
		return users;
	}

	public User getUser(String zaid, String emailId) throws IAMException
	{
		List<User> users = getUsers(zaid, new String[] { emailId });
		if (users.isEmpty()) {
			throw new IAMException("No user " + emailId + " in account " + zaid);
		}
		return users.get(0);
	}

	private static String random(int bytes)
	{
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
