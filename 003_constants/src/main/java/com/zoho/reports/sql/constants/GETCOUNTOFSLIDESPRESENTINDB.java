/*
 * Holds a query template counting how many of a given set of slide IDs exist in ZDBSlideshow under
 * one DBID.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTOFSLIDESPRESENTINDB {
	
	public static final String QUERY_NAME = "GetCountofSlidesPresentInDB";
	/*
	 *select count(ID) from ZDBSlideshow where ID IN (${SLIDEIDS:OBJECT_ARRAY}) and DBID=${DBID:LONG}
	 */
	public final static String TEMPLATE_QUERY = "select count(ID) from ZDBSlideshow where ID IN (${SLIDEIDS:OBJECT_ARRAY}) and DBID=${DBID:LONG}";
	
	/**
	 * OBJECT_ARRAY values appear quoted here, unlike the bare numbers used for NUMBER_ARRAY.
	 */
	public final static String DUMMY_QUERY = "select count(ID) from ZDBSlideshow where ID IN (\"1\",\"2\",\"3\") and DBID=1";
	
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
		public static final String SLIDEIDS = "SLIDEIDS";
		public static final String SLIDEIDS_TYPE = "OBJECT_ARRAY";
		
	}

	/**
	 * An aggregate without GROUP BY yields exactly one row, so this column holds 0 when no listed
	 * slide matches.
	 */
	public static final int count_ID = 0;
	public static final String count_ID_KEY = "count_ID";
}
