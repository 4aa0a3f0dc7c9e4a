/*
 * Holds one statement returning up to ROWS object IDs with status 0 and TYPE outside 0 and 6,
 * joined through the database, user plan and delete audit.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSLIST {

	public static final String QUERY_NAME = "ZDBGetViewsList";

	/**
	 * The CASE picks the test for each row. With no audit row, LASTDESIGNMODTIME must be at most
	 * TIMEPERIOD (100 <= 150 passes); with an audit row, CAN_DELETE must be 1 whatever the time.
	 */
	public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBUserPlan up on up.ZSOID=zd.ZSOID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = up.USER_ZUID where zo.status=0 and zo.TYPE not in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG} else ua.CAN_DELETE=1 end)=1 Limit ${ROWS:LONG}";

	public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBUserPlan up on up.ZSOID=zd.ZSOID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = up.USER_ZUID where zo.status=0 and zo.TYPE not in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= 1 else ua.CAN_DELETE=1 end)=1 Limit 1";

	public static final int zo_ID = 0;
	public static final String zo_ID_KEY = "zo_ID";

	public static class ARGS {

		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "LONG";

	}

}
