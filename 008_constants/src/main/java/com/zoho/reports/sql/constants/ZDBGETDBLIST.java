/*
 * Holds a template listing up to ROWS IDs of databases that have STATUS 0, own no ZDBDBObject rows
 * and pass an owner-dependent age or deletion check, plus its arguments and result column.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBLIST
{
	public static final String QUERY_NAME = "ZDBGetDBList";
	/**
	 * An owner with no ZDBDeleteUserDataAudit row qualifies when LASTCONFIGMODTIME is at or before
	 * TIMEPERIOD; an owner with such a row qualifies only on CAN_DELETE=1, and the time is
	 * ignored. Having count(zdbo.ID) = 0 keeps databases whose left join matched no object, since
	 * count skips the null IDs.
	 */
	public static final String TEMPLATE_QUERY = "select zdb.ID  from ZDBDatabase zdb Left Join ZDBDBObject zdbo ON zdb.ID=zdbo.DBID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zdb.OWNER_ZUID where zdb.STATUS=0 and (case when ua.USER_ZUID is null then zdb.LASTCONFIGMODTIME <= ${TIMEPERIOD:LONG} else ua.CAN_DELETE=1 end)=1 Group By zdb.ID Having count(zdbo.ID) = 0 Limit ${ROWS:LONG}";
	public static final String DUMMY_QUERY = "select zdb.ID  from ZDBDatabase zdb Left Join ZDBDBObject zdbo ON zdb.ID=zdbo.DBID left join ZDBDeleteUserDataAudit ua on ua.USER_ZUID = zdb.OWNER_ZUID where zdb.STATUS=0 and (case when ua.USER_ZUID is null then zdb.LASTCONFIGMODTIME <= 1 else ua.CAN_DELETE=1 end)=1 Group By zdb.ID Having count(zdbo.ID) = 0 Limit 1";
	public static class ARGS
			{
			public static final String TIMEPERIOD = "TIMEPERIOD";
			public static final String TIMEPERIOD_TYPE = "LONG";
			public static final String ROWS = "ROWS";
			public static final String ROWS_TYPE = "LONG";
			}
	public static final int zdb_ID=0;
 	public static final String zdb_ID_KEY="zdb_ID";

}
