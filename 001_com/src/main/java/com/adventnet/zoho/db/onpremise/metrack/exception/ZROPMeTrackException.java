package com.adventnet.zoho.db.onpremise.metrack.exception;

/**
 * A failure of the usage tracking of an on-premise server.
 */
public class ZROPMeTrackException extends Exception
{
	public ZROPMeTrackException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
