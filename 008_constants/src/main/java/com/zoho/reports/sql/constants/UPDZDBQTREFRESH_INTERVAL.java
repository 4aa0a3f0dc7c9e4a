/*
 * Named update that sets REFRESH_INTERVAL on the listed query tables of one active database and
 * stamps their objects' LASTCONFIGMODTIME in epoch milliseconds.
 */
package com.zoho.reports.sql.constants;

public class UPDZDBQTREFRESH_INTERVAL{
	public static final String QUERY_NAME = "UpdZDBQtREFRESH_INTERVAL";
	/**
	 * The trailing REFRESH_INTERVAL!=0 filter leaves tables whose interval is 0 unchanged, and
	 * because it filters the joined rows, their object's LASTCONFIGMODTIME is not stamped either;
	 * with OBJIDARR 1,2,3 where table 2 has interval 0, only 1 and 3 change.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zqt.ID=zdbo.ID set zqt.REFRESH_INTERVAL=${VALUE:LONG} ,zdbo.LASTCONFIGMODTIME=unix_timestamp(now())*1000 where zdb.ID=${DBID:LONG} and zdb.STATUS=1 and zqt.ID in (${OBJIDARR:NUMBER_ARRAY}) and zdbo.STATUS=1 and zqt.REFRESH_INTERVAL!=0";
	public static final String DUMMY_QUERY = "update ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID inner join ZDBQueryTable zqt on zqt.ID=zdbo.ID set zqt.REFRESH_INTERVAL=1 ,zdbo.LASTCONFIGMODTIME=unix_timestamp(now())*1000 where zdb.ID=1 and zdb.STATUS=1 and zqt.ID in (1,2,3) and zdbo.STATUS=1 and zqt.REFRESH_INTERVAL!=0";
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "LONG";
		public static final String OBJIDARR = "OBJIDARR";
		public static final String OBJIDARR_TYPE = "NUMBER_ARRAY";
	}
}
