package com.adventnet.zoho.db.onpremise.settings;

/**
 * A failure of the user management of an on-premise server.
 */
public class ZROPUserMgmtException extends Exception
{
	public ZROPUserMgmtException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
