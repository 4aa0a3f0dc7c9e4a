/*
 * The OAuth 1.0a client of the Xero partner app. Xero's access token answer carries a session
 * handle, with which an expired token is renewed (oauth_session_handle); the client keeps the
 * handle of the last exchange for ZRXeroUtil.getNewAccessToken to store.
 */
package com.zoho.reports.connector.xero;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Map;

import net.oauth.OAuthAccessor;
import net.oauth.OAuthException;
import net.oauth.OAuthMessage;
import net.oauth.client.OAuthClient;
import net.oauth.http.HttpClient;

public class XeroClient extends OAuthClient
{
	private String sessionHandle;

	public XeroClient(HttpClient http)
	{
		super(http);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public OAuthMessage getAccessToken(OAuthAccessor accessor, String httpMethod, Collection<? extends Map.Entry> parameters) throws IOException, OAuthException, URISyntaxException
	{
		OAuthMessage response = super.getAccessToken(accessor, httpMethod, parameters);
		sessionHandle = response.getParameter("oauth_session_handle");
		return response;
	}

	public String getSessionHandle()
	{
		return sessionHandle;
	}
}
