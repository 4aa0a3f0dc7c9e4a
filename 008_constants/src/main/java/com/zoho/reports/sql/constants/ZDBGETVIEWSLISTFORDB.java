/*
 * Names a SQL template that lists the IDs of ZDBDBObject rows in one DBID with status 0, TYPE
 * outside 0 and 6, and LASTDESIGNMODTIME at or before TIMEPERIOD; unlike ZDBGetViewsList, it has
 * no audit join and no row limit.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSLISTFORDB {
	
	public static final String QUERY_NAME = "ZDBGetViewsListForDB";
	public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where DBID=${DBID:LONG} and status=0 and TYPE not in (0,6) and LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBDBObject where DBID=1 and status=0 and TYPE not in (0,6) and LASTDESIGNMODTIME <= 1";
	
	public static class ARGS {
		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
