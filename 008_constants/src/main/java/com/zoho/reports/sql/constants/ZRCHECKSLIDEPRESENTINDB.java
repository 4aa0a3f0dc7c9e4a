/*
 * Checks that a slideshow id exists within a given database, by selecting the id back.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKSLIDEPRESENTINDB {
	public static final String QUERY_NAME = "ZRCheckSlidePresentInDB";
	/**
	 * Both conditions must hold, so an ID that belongs to another DBID returns no row. The
	 * argument SLIDEID fills the ID column.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBSlideshow where ID=${SLIDEID:LONG} and DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ID from ZDBSlideshow where ID=1 and DBID=1";
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String SLIDEID = "SLIDEID";
		public static final String SLIDEID_TYPE = "LONG";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

	}
}
