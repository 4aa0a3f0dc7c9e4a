/*
 * PostgreSQL form of the LASTCOLUMNADDTIME upsert on ColTableAdditionalDetails, taking TABLEID and
 * MODTIME as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class UPDATEADDCOLUMNTIME_PGSQL
{
	public static final String QUERY_NAME = "UpdateAddColumnTime_pgsql";

	/**
	 * ON CONFLICT (TABLEID) needs TABLEID to be unique. On a match only LASTCOLUMNADDTIME takes
	 * the new MODTIME; for example, TABLEID 5 with MODTIME 200 overwrites an old value of 100.
	 */
	public static final String TEMPLATE_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTCOLUMNADDTIME) values(${TABLEID:LONG}, ${MODTIME:LONG}) ON CONFLICT (TABLEID) DO UPDATE SET LASTCOLUMNADDTIME=EXCLUDED.LASTCOLUMNADDTIME";

	public static final String DUMMY_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTCOLUMNADDTIME) values(1, 1) ON CONFLICT (TABLEID) DO UPDATE SET LASTCOLUMNADDTIME=EXCLUDED.LASTCOLUMNADDTIME";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";

		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
