/*
 * Reads three modification times, LASTMODIFIEDTIME, LASTDESIGNMODTIME and LASTCONFIGMODTIME, for
 * one ZDBDBObject picked by ID.
 */
package com.zoho.reports.sql.constants;

public class DBOBJMODIFIEDTIMES {
	public static final String QUERY_NAME = "DBObjModifiedTimes";
	/**
	 * Because of the STATUS=1 filter, an object with any other status returns no row, so callers
	 * must handle an empty result.
	 */
	public static final String TEMPLATE_QUERY = "select LASTMODIFIEDTIME,LASTDESIGNMODTIME,LASTCONFIGMODTIME from ZDBDBObject  where ID=${OBJID:LONG} and STATUS=1";
	public static final String DUMMY_QUERY = "select LASTMODIFIEDTIME,LASTDESIGNMODTIME,LASTCONFIGMODTIME from ZDBDBObject  where ID=1 and STATUS=1";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	/**
	 * Indexes 0 to 2 follow the SELECT order.
	 */
	public static final int LASTMODIFIEDTIME = 0;
	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";

	public static final int LASTDESIGNMODTIME = 1;
	public static final String LASTDESIGNMODTIME_KEY = "LASTDESIGNMODTIME";

	public static final int LASTCONFIGMODTIME = 2;
	public static final String LASTCONFIGMODTIME_KEY = "LASTCONFIGMODTIME";

}
