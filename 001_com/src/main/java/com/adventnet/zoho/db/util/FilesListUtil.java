package com.adventnet.zoho.db.util;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * URLs of the static files (images, style sheets, scripts, map shapes). A URL carries the static
 * content version (setting zdb.static.version) so that browsers fetch a file again after an update.
 */
public class FilesListUtil
{
	private static String version()
	{
		return ZDBGlobalSettings.get("zdb.static.version", "1");
	}

	/**
	 * The full URL of a static file on the server of the request; type names its kind (CSS, JS).
	 */
	public static String getHashedURL(String path, ZDBRequest req, String type)
	{
		String base = ZDBGlobalSettings.get("zdb.static." + type.toLowerCase() + ".url", req.getServerURL());
		return base + "/" + path + "?v=" + version();
	}

	/**
	 * The URL of a map shape file, relative to the server.
	 */
	public static String getGeoHashedURL(String path)
	{
		return ZDBGlobalSettings.get("zdb.static.geo.url", "") + "/" + path + "?v=" + version();
	}
}
