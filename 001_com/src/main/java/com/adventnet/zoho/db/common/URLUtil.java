package com.adventnet.zoho.db.common;

import javax.servlet.http.HttpServletRequest;

/**
 * Addresses of this server.
 */
public class URLUtil
{
	/** scheme://host[:port]/context of the server the request came to. */
	public static String getDBServiceURL(HttpServletRequest request)
	{
		return new ZDBRequestHttpImpl(request).getServerURL() + request.getContextPath();
	}
}
