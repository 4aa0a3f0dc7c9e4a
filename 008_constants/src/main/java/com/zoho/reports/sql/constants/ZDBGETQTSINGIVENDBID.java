/*
 * Like the dependency listing for one DBID, but it also returns REFRESH_FAIL_TIMES. It keeps only
 * rows with NEEDS_REFRESH=1 that pass two time windows, measured in the seconds that
 * unix_timestamp() returns.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQTSINGIVENDBID {

	public static final String QUERY_NAME = "ZDBGetQtsInGivenDBID";

	/**
	 * The first window, 1*24*60*60 = 86400, requires the parent to have changed less than a day
	 * ago. For example, a parent modified 90000 seconds ago is excluded. The second window,
	 * 10*24*60*60 = 864000, requires SET_PARENT_TABLEMODTIME to be less than ten days after QTIME.
	 */
	public static final String TEMPLATE_QUERY = "select zdbo.ID,zqtri.TABLEOBJID, zqt.REFRESH_FAIL_TIMES from ZDBQueryTable zqt inner join ZDBQueryTblRefInfo zqtri on zqt.ID=zqtri.ID inner join "
				+ "ZDBDBObject zdbo on zdbo.ID=zqt.ID where zdbo.STATUS=1 and zdbo.TYPE=6 and zdbo.DBID=${DBID:LONG} and unix_timestamp()-zqt.SET_PARENT_TABLEMODTIME<1*24*60*60 "
				+ "and SET_PARENT_TABLEMODTIME-QTIME < 10*24*60*60 and NEEDS_REFRESH=1 group by zdbo.ID,zqtri.TABLEOBJID order by zdbo.ID,zqtri.TABLEOBJID";

	public static final String DUMMY_QUERY = "select zdbo.ID,zqtri.TABLEOBJID, zqt.REFRESH_FAIL_TIMES from ZDBQueryTable zqt inner join ZDBQueryTblRefInfo zqtri on zqt.ID=zqtri.ID inner join "
				+ "ZDBDBObject zdbo on zdbo.ID=zqt.ID where zdbo.STATUS=1 and zdbo.TYPE=6 and zdbo.DBID=1 and unix_timestamp()-zqt.SET_PARENT_TABLEMODTIME<1*24*60*60 "
				+ "and SET_PARENT_TABLEMODTIME-QTIME < 10*24*60*60 and NEEDS_REFRESH=1 group by zdbo.ID,zqtri.TABLEOBJID order by zdbo.ID,zqtri.TABLEOBJID";

	public static final int zdbo_ID = 0;

	public static final String zdbo_ID_KEY = "zdbo_ID";

	public static final int zqtri_TABLEOBJID = 1;

	public static final String zqtri_TABLEOBJID_KEY = "zqtri_TABLEOBJID";

	/**
	 * REFRESH_FAIL_TIMES is the third selected column, so its index is 2.
	 */
	public static final int zqt_REFRESH_FAIL_TIMES = 2;

	public static final String zqt_REFRESH_FAIL_TIMES_KEY = "zqt_REFRESH_FAIL_TIMES";

	public static class ARGS {

		public static final String DBID = "DBID"; //number argument

		public static final String DBID_TYPE = "LONG";
	}

}
//@formatter:on
