// Stand-in for the log service client (not served by any registry): the request id and user id of the thread's current work.
package com.zoho.logs.logclient;

public class LogClientThreadLocal
{
	private static final ThreadLocal<String> REQUEST_ID = new ThreadLocal<String>();
	private static final ThreadLocal<Long> ZUID = new ThreadLocal<Long>();

	public static void setRequestID(String requestId)
	{
		REQUEST_ID.set(requestId);
	}

	public static String getRequestID()
	{
		return REQUEST_ID.get();
	}

	public static void setZUID(Long zuid)
	{
		ZUID.set(zuid);
	}
}
