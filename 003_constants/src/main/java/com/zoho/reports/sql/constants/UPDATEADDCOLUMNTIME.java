/*
 * Records LASTCOLUMNADDTIME for a table in ColTableAdditionalDetails, using MySQL upsert syntax,
 * by inserting TABLEID and MODTIME.
 */
package com.zoho.reports.sql.constants;

public class UPDATEADDCOLUMNTIME
{
	public static final String QUERY_NAME = "UpdateAddColumnTime";

	/**
	 * On a duplicate key only LASTCOLUMNADDTIME is overwritten with the new MODTIME, so the other
	 * columns of that row keep their values.
	 */
	public static final String TEMPLATE_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTCOLUMNADDTIME) values(${TABLEID:LONG}, ${MODTIME:LONG}) on duplicate key update LASTCOLUMNADDTIME=values(LASTCOLUMNADDTIME)";

	public static final String DUMMY_QUERY = "insert into ColTableAdditionalDetails(TABLEID,LASTCOLUMNADDTIME) values(1, 1) on duplicate key update LASTCOLUMNADDTIME=values(LASTCOLUMNADDTIME)";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";

		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
