/*
 * Pgsql-dialect copy of UpdZDBQtREFRESH_INTERVAL with the same arguments and filters, including
 * the skip of zero intervals, but with the timestamp taken from extract(epoch from now()).
 */
package com.zoho.reports.sql.constants;

public class UPDZDBQTREFRESH_INTERVAL_PGSQL{
	public static final String QUERY_NAME = "UpdZDBQtREFRESH_INTERVAL_pgsql";
	/**
	 * VALUE and DBID are LONG and written unquoted; OBJIDARR supplies the IN list, so a table
	 * absent from it is never changed even when it belongs to DBID.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zqt.ID=zdbo.ID set zqt.REFRESH_INTERVAL=${VALUE:LONG} ,zdbo.LASTCONFIGMODTIME=extract(epoch from now())*1000 where zdb.ID=${DBID:LONG} and zdb.STATUS=1 and zqt.ID in (${OBJIDARR:NUMBER_ARRAY}) and zdbo.STATUS=1 and zqt.REFRESH_INTERVAL!=0";
	public static final String DUMMY_QUERY = "update ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zqt.ID=zdbo.ID set zqt.REFRESH_INTERVAL=1 ,zdbo.LASTCONFIGMODTIME=extract(epoch from now())*1000 where zdb.ID=1 and zdb.STATUS=1 and zqt.ID in (1,2,3) and zdbo.STATUS=1 and zqt.REFRESH_INTERVAL!=0";
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "LONG";
		public static final String OBJIDARR = "OBJIDARR";
		public static final String OBJIDARR_TYPE = "NUMBER_ARRAY";
	}
}
