package com.zoho.bi.datatypeutil;

/**
 * The schema of an importing file cannot be identified: the message of its error code, filled with
 * the values.
 */
public class MetaDataException extends Exception
{
	public MetaDataException(MetaDataErrorCodes errorCode, Object... values)
	{
		super(errorCode.getMessage(values));
	}
}
