// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): the most exports at once (setting "phantom.poolsize").
package com.phantomjs.export.server;

import com.zoho.sas.container.AppResources;

public class ServerConfig
{
	public static int poolsize = Integer.parseInt(AppResources.getProperty("phantom.poolsize", "1"));
}
