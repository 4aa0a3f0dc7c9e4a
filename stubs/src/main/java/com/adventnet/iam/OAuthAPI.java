// Stand-in for the sign-in service's client library (not served by any registry): issues OAuth tokens for directory users and records them in the directory.
package com.adventnet.iam;

import java.security.SecureRandom;

public class OAuthAPI
{
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A new refresh token of the user for the client and scopes. */
	public String generateUserOAuthRefreshTokenbyTicket(String clientId, long zuid, String[] scopes, String serviceName, String remoteIp, String userAgent) throws IAMException
	{
		return issue("oauth.refresh.", clientId, zuid, String.join(",", scopes));
	}

	/** A new access token for a refresh token the directory holds for this user. */
	public String generateInternalOAuthAccessToken(String refreshToken, long zuid, String clientId, String serviceName, String remoteIp, String userAgent) throws IAMException
	{
		String entry = IAMDirectory.get().getProperty("oauth.refresh." + refreshToken);
		if (entry == null || !entry.startsWith(zuid + ";")) {
			throw new IAMException("Unknown refresh token");
		}
		return issue("oauth.access.", clientId, zuid, entry.substring(entry.lastIndexOf(';') + 1));
	}

	private String issue(String prefix, String clientId, long zuid, String scopes) throws IAMException
	{
		if (IAMDirectory.user(zuid) == null) {
			throw new IAMException("No user " + zuid);
		}
		byte[] bytes = new byte[24];
		RANDOM.nextBytes(bytes);
		StringBuilder token = new StringBuilder("1000.");
		for (byte b : bytes) {
			token.append(String.format("%02x", b));
		}
		IAMDirectory.set(prefix + token, zuid + ";" + clientId + ";" + scopes);
		return token.toString();
	}
}
