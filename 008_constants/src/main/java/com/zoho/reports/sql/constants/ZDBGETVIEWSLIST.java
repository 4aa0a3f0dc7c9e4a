/*
 * Names a SQL template that picks up to ROWS ZDBDBObject IDs with status 0 and TYPE outside 0 and
 * 6. Each object is joined to its database and to any audit row for that database's owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSLIST {
	
	public static final String QUERY_NAME = "ZDBGetViewsList";
	/**
	 * The case expression yields the time check when the owner has no audit row and CAN_DELETE=1
	 * otherwise; for example, when an audit row exists, LASTDESIGNMODTIME is not consulted.
	 */
	public static final String TEMPLATE_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zd.OWNER_ZUID where zo.status=0 and zo.TYPE not in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= ${TIMEPERIOD:LONG} else ua.CAN_DELETE=1 end)=1 Limit ${ROWS:LONG}";
	public static final String DUMMY_QUERY = "select zo.ID from ZDBDBObject zo left join ZDBDatabase zd on zo.DBID=zd.ID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zd.OWNER_ZUID where zo.status=0 and zo.TYPE not in (0,6) and (case when ua.USER_ZUID is null then zo.LASTDESIGNMODTIME <= 1 else ua.CAN_DELETE=1 end)=1 Limit 1";
	
	public static class ARGS {
		public static final String TIMEPERIOD = "TIMEPERIOD";
		public static final String TIMEPERIOD_TYPE = "LONG";
		public static final String ROWS = "ROWS";
		public static final String ROWS_TYPE = "LONG";
	}
	
	public static final int zo_ID = 0;
	public static final String zo_ID_KEY = "zo_ID";
}
