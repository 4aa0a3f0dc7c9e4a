package com.zoho.bi.fileparseutil;

/**
 * A file could not be read or converted.
 */
public class FileUtilException extends RuntimeException
{
	public FileUtilException(String message)
	{
		super(message);
	}
}
