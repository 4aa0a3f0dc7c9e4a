/*
 * Holds a DELETE that removes the ZRUserLocalDatabase rows of one connection, with the
 * CONNECTIONID argument's name and LONG type given in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETECONNECTIONPROP
{
	public static final String QUERY_NAME = "ZRDeleteConnectionProp";
	public static final String TEMPLATE_QUERY = "delete from ZRUserLocalDatabase where CONNECTIONID = ${CONNECTIONID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRUserLocalDatabase where CONNECTIONID = 1";
	
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
