/*
 * Names a template that, given a list of database ids, returns those whose ZDBDataBaseProps row
 * has DB_SHARED_TO_ZRSUPPORT set to the string 'true'.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKDBSHAREDTOSUPPORT {

	public static final String QUERY_NAME = "ZDBCheckDBSharedToSupport";

	/**
	 * The DBIDS placeholder takes a number array, which DUMMY_QUERY shows expanded as 1,2,3 inside
	 * the IN list.
	 */
	public static final String TEMPLATE_QUERY = "select DBID from ZDBDataBaseProps where DBID in (${DBIDS:NUMBER_ARRAY}) and PROPKEY='DB_SHARED_TO_ZRSUPPORT' and PROPVALUE='true'";

	public static final String DUMMY_QUERY = "select DBID from ZDBDataBaseProps where DBID in (1,2,3) and PROPKEY='DB_SHARED_TO_ZRSUPPORT' and PROPVALUE='true'";

	public static class ARGS {
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

}
