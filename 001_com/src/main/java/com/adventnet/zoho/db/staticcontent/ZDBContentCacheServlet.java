package com.adventnet.zoho.db.staticcontent;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

/**
 * Static content settings: in development mode static files are served as they are, without the
 * generated caches.
 */
public class ZDBContentCacheServlet
{
	public static final boolean ISDEVELOPMENTMODE = ZDBGeneralUtil.isDevelopmentMode();
}
