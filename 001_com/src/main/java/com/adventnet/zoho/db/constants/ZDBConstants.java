package com.adventnet.zoho.db.constants;

/**
 * Process-wide state of the server.
 */
public class ZDBConstants
{
	/**
	 * Whether the column store controller of an on-premise server is running; set when it is started.
	 */
	public static volatile boolean isControllerActive = false;
}
