// Stand-in for the on-premise launcher's host and port updater (not served by any registry): points the settings at this server's URLs; the launcher's own files are not rewritten.
package com.zoho.servicelauncher.util;

import com.zoho.sas.container.AppResources;
import java.util.logging.Logger;

public class ChangeHostPort
{
	private static final Logger LOGGER = Logger.getLogger(ChangeHostPort.class.getName());

	/** The sign-in server is this server, at the given URL. */
	public static void updateIAMProperties(String serverUrl)
	{
		AppResources.setProperty("iam.server.url", serverUrl);
	}

	public static void replaceInstallJs(String httpUrl, String httpsUrl)
	{
		AppResources.setProperty("server.url", httpUrl);
		AppResources.setProperty("server.https.url", httpsUrl);
	}

	public static void updateFontPath()
	{
		LOGGER.info("Fonts are read from " + AppResources.getProperty("font.path", System.getProperty("java.home") + "/lib/fonts"));
	}
}
