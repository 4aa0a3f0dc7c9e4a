/*
 * Holds an update that sets LASTCONFIGMODTIME for one object by ID. It takes two LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZR3M121UPDLASTCONFIGMODTIMEQRY
{
	public static final String QUERY_NAME = "ZR3M121UpdLastConfigModTimeQry";
	/**
	 * The STATUS = 1 condition means inactive objects are left unchanged even when the ID matches.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set LASTCONFIGMODTIME = ${LASTCONFIGMODTIME:LONG} where ID = ${OBJID:LONG}  and STATUS = 1";
	public static final String DUMMY_QUERY = "update ZDBDBObject set LASTCONFIGMODTIME = 1 where ID = 1  and STATUS = 1";
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String LASTCONFIGMODTIME = "LASTCONFIGMODTIME";
		public static final String LASTCONFIGMODTIME_TYPE = "LONG";
	}
}
