/*
 * Lists one owner's databases that have STATUS 1 and were created by any of a set of services,
 * newest first, returning ID, NAME and CREATEDTIME. The template takes an owner id, a service list
 * and two text fragments that are spliced in for extra criteria and a limit. The int and _KEY
 * constants name the three result columns by their SELECT position.
 */
package com.zoho.reports.sql.constants;

public class ZDBDETAILSOFANUSER {

	public static final String QUERY_NAME = "ZDBDetailsOfAnUser";
	/**
	 * CRITERIA is placed right after the IN list, so it must start with a connective; the dummy
	 * uses "and 1=1". When LIMITSTR is empty, no limit is applied.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zd.ID, zd.NAME, zd.CREATEDTIME FROM ZDBDatabase zd WHERE zd.STATUS = 1 AND zd.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) ${CRITERIA:FORMATTED_STRING_CRITERIA} ORDER BY zd.CREATEDTIME desc ${LIMITSTR:FORMATTED_STRING_LIMIT}";
	public static final String DUMMY_QUERY = "SELECT zd.ID, zd.NAME, zd.CREATEDTIME FROM ZDBDatabase zd WHERE zd.STATUS = 1 AND zd.OWNER_ZUID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and 1=1 ORDER BY zd.CREATEDTIME desc";

	public static final int zd_ID = 000;
	public static final String zd_ID_KEY = "zd_ID";
	public static final int zd_NAME = 001;
	public static final String zd_NAME_KEY = "zd_NAME";
	public static final int zd_CREATEDTIME = 002;
	public static final String zd_CREATEDTIME_KEY = "zd_CREATEDTIME";

	public static class ARGS {
		public static final String CRITERIA = "CRITERIA";
		/**
		 * ARGS types CRITERIA and LIMITSTR as STRING, while the template tags them
		 * FORMATTED_STRING_CRITERIA and FORMATTED_STRING_LIMIT.
		 */
		public static final String CRITERIA_TYPE = "STRING";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String LIMITSTR = "LIMITSTR";
		public static final String LIMITSTR_TYPE = "STRING";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}


}
