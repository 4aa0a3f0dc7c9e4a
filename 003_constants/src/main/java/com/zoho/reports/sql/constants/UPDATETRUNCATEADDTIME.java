/*
 * Records LASTTRUNCATEADDTIME for a table in ColTableAdditionalDetails, using MySQL upsert syntax,
 * by inserting TABLEID and MODTIME.
 */
package com.zoho.reports.sql.constants;

public class UPDATETRUNCATEADDTIME
{
	public static final String QUERY_NAME = "UpdateTruncateAddTime";

	/**
	 * On a duplicate key only LASTTRUNCATEADDTIME changes, so LASTCOLUMNADDTIME, which the
	 * add-column query writes to the same row, is kept.
	 */
	public static final String TEMPLATE_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTTRUNCATEADDTIME) values(${TABLEID:LONG},${MODTIME:LONG}) on duplicate key update LASTTRUNCATEADDTIME=values(LASTTRUNCATEADDTIME)";

	public static final String DUMMY_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTTRUNCATEADDTIME) values(1,1) on duplicate key update LASTTRUNCATEADDTIME=values(LASTTRUNCATEADDTIME)";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";

		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
