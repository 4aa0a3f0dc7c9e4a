/*
 * Takes no arguments and returns the ticket and creation time of the oldest session for USERID
 * '-20', matched against the minimum creation time among valid sessions.
 */
package com.zoho.reports.sql.constants;

public class GETOLDESTSESSION{
	public static final String QUERY_NAME = "GetOldestSession";
	/**
	 * Ties on the minimum time return several rows; with no valid session min() is NULL, the
	 * equality never holds and no row comes back.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zsm.TICKET,zsd.CREATEDTIME from ZDBUSERSESSIONMAP as zsm join ZDBSESSIONDETAILS as zsd on zsm.SESSIONID=zsd.SESSIONID where zsm.USERID='-20' and zsd.CREATEDTIME = (select min(CREATEDTIME) from ZDBUSERSESSIONMAP as zsm join ZDBSESSIONDETAILS as zsd on zsm.SESSIONID=zsd.SESSIONID where zsm.USERID='-20'and zsm.ISVALID=true);";
	public static final String DUMMY_QUERY = "SELECT zsm.TICKET,zsd.CREATEDTIME from ZDBUSERSESSIONMAP as zsm join ZDBSESSIONDETAILS as zsd on zsm.SESSIONID=zsd.SESSIONID where zsm.USERID='-20' and zsd.CREATEDTIME = (select min(CREATEDTIME) from ZDBUSERSESSIONMAP as zsm join ZDBSESSIONDETAILS as zsd on zsm.SESSIONID=zsd.SESSIONID where zsm.USERID='-20'and zsm.ISVALID=true);";
	public static final int zsm_TICKET = 0;
	public static final String zsm_TICKET_KEY = "zsm_TICKET";
	public static final int zsd_CREATEDTIME = 1;
	public static final String zsd_CREATEDTIME_KEY = "zsd_CREATEDTIME";

	/**
	 * Empty because the query has no ${...} slots, which is also why DUMMY_QUERY equals
	 * TEMPLATE_QUERY.
	 */
	public static class ARGS {}
}
