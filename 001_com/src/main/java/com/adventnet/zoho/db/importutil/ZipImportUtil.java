package com.adventnet.zoho.db.importutil;

/**
 * Helpers for importing the files of a zip archive.
 */
public class ZipImportUtil
{
	/** The file name of a zip entry, without the folders it lies in. */
	public static String getFile(String entryName)
	{
		return entryName.substring(Math.max(entryName.lastIndexOf('/'), entryName.lastIndexOf('\\')) + 1);
	}

	/** The extension of a file name in lower case, "" when it has none. */
	public static String getExtension(String fileName)
	{
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
	}

	/** Whether the extension is one of those the import expects (any letter case). */
	public static boolean isValidFile(String extension, String[] expectedExtensions)
	{
		for(String expected : expectedExtensions)
		{
			if(extension.equalsIgnoreCase(expected))
			{
				return true;
			}
		}
		return false;
	}
}
