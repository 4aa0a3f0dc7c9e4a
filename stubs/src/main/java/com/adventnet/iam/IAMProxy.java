// Stand-in for the sign-in service's client library (not served by any registry): hands out the APIs of the sign-in stand-in; server URLs come from settings.
package com.adventnet.iam;

import com.zoho.sas.container.AppResources;

public class IAMProxy
{
	private static final IAMProxy INSTANCE = new IAMProxy();

	public static IAMProxy getInstance()
	{
		return INSTANCE;
	}

	/** The sign-in server's URL: setting "iam.server.url", else this server (setting "server.url"). */
	public static String getIAMServerURL()
	{
		return AppResources.getProperty("iam.server.url", AppResources.getProperty("server.url", "http://localhost:8080"));
	}

	/** The contacts server's URL: setting "contacts.server.url", else the sign-in server's. */
	public static String getContactsServerURL(boolean secure)
	{
		String url = AppResources.getProperty("contacts.server.url", getIAMServerURL());
		return secure ? url.replaceFirst("^http:", "https:") : url;
	}

	public String getClientServerURL()
	{
		return AppResources.getProperty("iam.client.server.url", getIAMServerURL());
	}

	public String getCurrentServiceName()
	{
		return AppResources.getProperty("service.name", "ZohoReports");
	}

	public UserAPI getUserAPI()
	{
		return new UserAPI();
	}

	public AuthAPI getAuthAPI()
	{
		return new AuthAPI();
	}

	public OAuthAPI getOAuthAPI()
	{
		return new OAuthAPI();
	}

	public ServiceAPI getServiceAPI()
	{
		return new ServiceAPI();
	}

	public OrgAPI getOrgAPI()
	{
		return new OrgAPI();
	}

	public AppAccountAPI getAppAccountAPI()
	{
		return new AppAccountAPI();
	}

	public ClientPortalAPI getClientPortalAPI(String zaid)
	{
		return new ClientPortalAPI(zaid);
	}
}
