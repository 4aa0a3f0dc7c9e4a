package com.adventnet.zoho.db.common;

/**
 * A failure with extra information for the log (for example the query and data it happened on).
 */
public class ZDBAdditionInfoExceptionImpl extends Exception
{
	public ZDBAdditionInfoExceptionImpl(String additionalInfo, Exception cause)
	{
		super(additionalInfo, cause);
	}
}
