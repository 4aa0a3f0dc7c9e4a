// Stand-in for the accounts service's REST client (not served by any registry): the users resource of an account, kept in the sign-in stand-in's directory; creating a user needs the account's ACP secret (org.<zaid>.acpsecret).
package com.zoho.resource;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.iam.IAMException;
import com.zoho.accounts.AccountsProto;
import java.util.HashMap;
import java.util.Map;

public class URI
{
	private final String zaid;
	private final Map<String, String> headers = new HashMap<String, String>();
	private AuthHeader authHeader;
	private String resourceInstance;

	public URI(String zaid)
	{
		this.zaid = zaid;
	}

	public URI setAuthHeader(AuthHeader authHeader)
	{
		this.authHeader = authHeader;
		return this;
	}

	public URI addHeader(String name, String value)
	{
		headers.put(name, value);
		return this;
	}

	/** Creates the user in the account; the new user's id becomes the resource instance. */
	public URI POST(AccountsProto.Account.User user) throws IAMException
	{
		String secret = IAMDirectory.get().getProperty("org." + zaid + ".acpsecret");
		if (secret == null || authHeader == null || !secret.equals(authHeader.getAcpSecret())) {
			throw new IAMException("Refused: wrong or missing ACP secret for account " + zaid);
		}
		long zuid = 1;
		for (String key : IAMDirectory.get().stringPropertyNames()) {
			if (key.startsWith("user.") && key.endsWith(".email")) {
				zuid = Math.max(zuid, Long.parseLong(key.substring(5, key.length() - 6)) + 1);
			}
		}
		String p = "user." + zuid + ".";
		IAMDirectory.set(p + "zaid", zaid);
		IAMDirectory.set(p + "clientportal", "PORTAL".equals(user.getAuthType()) ? "true" : "false");
		if (user.getFirstName() != null) {
			IAMDirectory.set(p + "firstname", user.getFirstName());
		}
		if (user.getLastName() != null) {
			IAMDirectory.set(p + "lastname", user.getLastName());
		}
		if (user.getLanguageCode() != null) {
			IAMDirectory.set(p + "language", user.getLanguageCode());
		}
		IAMDirectory.set(p + "email", user.getUserEmail(0).getEmailId());
		resourceInstance = String.valueOf(zuid);
		return this;
	}

	public String getResourceInstance()
	{
		return resourceInstance;
	}

	/** The user the resource instance names. */
	public Object GET() throws IAMException
	{
		String p = "user." + resourceInstance + ".";
		String email = resourceInstance == null ? null : IAMDirectory.get().getProperty(p + "email");
		if (email == null) {
			throw new IAMException("No user " + resourceInstance);
		}
		return AccountsProto.Account.User.newBuilder().addUserEmail(AccountsProto.Account.User.UserEmail.newBuilder().setEmailId(email))
				.setFirstName(IAMDirectory.get().getProperty(p + "firstname")).setLastName(IAMDirectory.get().getProperty(p + "lastname"))
				.setLanguageCode(IAMDirectory.get().getProperty(p + "language")).setZuid(resourceInstance).build();
	}
}
