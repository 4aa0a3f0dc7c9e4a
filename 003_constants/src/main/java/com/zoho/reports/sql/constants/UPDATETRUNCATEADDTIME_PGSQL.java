/*
 * PostgreSQL form of the LASTTRUNCATEADDTIME upsert on ColTableAdditionalDetails, taking TABLEID
 * and MODTIME as LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class UPDATETRUNCATEADDTIME_PGSQL
{
	public static final String QUERY_NAME = "UpdateTruncateAddTime_pgsql";

	/**
	 * On a TABLEID conflict only LASTTRUNCATEADDTIME takes the new MODTIME, so LASTCOLUMNADDTIME
	 * keeps the value the add-column upsert set.
	 */
	public static final String TEMPLATE_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTTRUNCATEADDTIME) values(${TABLEID:LONG},${MODTIME:LONG}) ON CONFLICT (TABLEID) DO UPDATE SET LASTTRUNCATEADDTIME=EXCLUDED.LASTTRUNCATEADDTIME";

	public static final String DUMMY_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTTRUNCATEADDTIME) values(1,1) ON CONFLICT (TABLEID) DO UPDATE SET LASTTRUNCATEADDTIME=EXCLUDED.LASTTRUNCATEADDTIME";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";

		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
