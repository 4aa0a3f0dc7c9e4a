/*
 * Among the objects whose IDs are in DEPOBJIDSLIST, returns only the one with the latest
 * LASTMODIFIEDTIME. That row includes its ID and LASTDESIGNMODTIME.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQUERYTBLDEPDETAILS {

	public static final String QUERY_NAME = "ZDBGetQueryTblDepDetails";

	/**
	 * Because of LIMIT 1, at most one row comes back. The result is empty when no ID matches, and
	 * the query does not decide which row wins a tie on LASTMODIFIEDTIME.
	 */
	public static final String TEMPLATE_QUERY = "Select ID,LASTMODIFIEDTIME,LASTDESIGNMODTIME from ZDBDBObject where ID in (${DEPOBJIDSLIST:NUMBER_ARRAY}) "
				+ "order by LASTMODIFIEDTIME desc limit 1";

	public static final String DUMMY_QUERY = "Select ID,LASTMODIFIEDTIME,LASTDESIGNMODTIME from ZDBDBObject where ID in (1,2,3) "
				+ "order by LASTMODIFIEDTIME desc limit 1";

	public static final int ID = 0;

	public static final String ID_KEY = "ID";

	public static final int LASTMODIFIEDTIME = 1;

	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";

	public static final int LASTDESIGNMODTIME = 2;

	public static final String LASTDESIGNMODTIME_KEY = "LASTDESIGNMODTIME";

	public static class ARGS {

		public static final String DEPOBJIDSLIST = "DEPOBJIDSLIST"; //array type argument

		public static final String DEPOBJIDSLIST_TYPE = "NUMBER_ARRAY";
	}

}
//@formatter:on
