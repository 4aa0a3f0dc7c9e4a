/*
 * Named update that sets MAXEXECTIME on a chosen set of query tables in one database and stamps
 * LASTCONFIGMODTIME on their object rows in the same statement. Only rows whose database and
 * object both have STATUS 1 and whose ID is listed in OBJIDARR are changed.
 */
package com.zoho.reports.sql.constants;

public class UPDZDBQTMAXEXECTIME{
	public static final String QUERY_NAME = "UpdZDBQtMaxExecTime";
	/**
	 * unix_timestamp(now())*1000 turns the current time into epoch milliseconds.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zqt.ID=zdbo.ID set zqt.MAXEXECTIME=${VALUE:LONG},zdbo.LASTCONFIGMODTIME=unix_timestamp(now())*1000 where zdb.ID=${DBID:LONG} and zdb.STATUS=1 and zqt.ID in (${OBJIDARR:NUMBER_ARRAY}) and zdbo.STATUS=1";
	public static final String DUMMY_QUERY = "update ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zqt.ID=zdbo.ID set zqt.MAXEXECTIME=1,zdbo.LASTCONFIGMODTIME=unix_timestamp(now())*1000 where zdb.ID=1 and zdb.STATUS=1 and zqt.ID in (1,2,3) and zdbo.STATUS=1";
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "LONG";
		public static final String OBJIDARR = "OBJIDARR";
		public static final String OBJIDARR_TYPE = "NUMBER_ARRAY";
	}
}
