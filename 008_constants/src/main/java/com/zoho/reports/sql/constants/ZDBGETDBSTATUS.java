/*
 * Holds a template reading a database's STATUS only when its LASTCONFIGMODTIME is at or before
 * TIMEPERIOD, plus both arguments and the column position.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBSTATUS
{
	public static final String QUERY_NAME = "ZDBGetDBStatus";
	/**
	 * A database modified after TIMEPERIOD returns no row, the same as a missing ID, so the result
	 * alone cannot tell these two cases apart.
	 */
	public static final String TEMPLATE_QUERY = "select STATUS from ZDBDatabase where ID=${DBID:LONG} and LASTCONFIGMODTIME <= ${TIMEPERIOD:LONG}";
	public static final String DUMMY_QUERY = "select STATUS from ZDBDatabase where ID=1 and LASTCONFIGMODTIME <= 1";
	public static class ARGS
			{
			public static final String TIMEPERIOD = "TIMEPERIOD";
			public static final String TIMEPERIOD_TYPE = "LONG";
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	public static final int STATUS=0;
 	public static final String STATUS_KEY="STATUS";

}
