package com.zoho.bi.fileparseutil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes uploaded data to files.
 */
public class FileWriterUtil
{
	/**
	 * Saves the stream as fileName.extension in the folder, which is created when missing, and
	 * returns the file.
	 */
	public static File saveToFile(InputStream in, String fileName, String extension, String folder) throws Exception
	{
		File dir = new File(folder);
		dir.mkdirs();
		File file = new File(dir, fileName + "." + extension);
		try
		{
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		finally
		{
			in.close();
		}
		return file;
	}
}
