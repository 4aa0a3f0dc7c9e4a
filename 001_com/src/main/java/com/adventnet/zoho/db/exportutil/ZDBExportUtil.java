package com.adventnet.zoho.db.exportutil;

import java.io.File;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.sas.container.AppResources;

/**
 * Helpers of exports: the folder export files are written to and their names.
 */
public class ZDBExportUtil
{
	public static final String EXPORT_DIR = AppResources.getProperty("server.dir", ".") + File.separator + "temp" + File.separator + "export" + File.separator;

	static
	{
		new File(EXPORT_DIR).mkdirs();
	}

	/**
	 * The name with the characters a file name may not hold replaced by '_'.
	 */
	public static String convertToFileNameFriendly(String name)
	{
		return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_");
	}

	/**
	 * A file name of the base that no other export of this server uses: the base, the user and the
	 * time.
	 */
	public static String getUniqueName(String base, ZDBRequest req)
	{
		return convertToFileNameFriendly(base) + "_" + req.getZUID() + "_" + System.nanoTime();
	}

	/**
	 * The string as a script literal in double quotes, or null.
	 */
	public static String convertToQuotedString(String str)
	{
		if(str == null)
		{
			return "null";
		}
		return "\"" + str.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
	}
}
