/*
 * Holds a query that returns, from a list of database IDs, those whose ZDBDataBaseProps entry for
 * the first-visit key has the text value 'true'.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESORCELIMITFIRSTVISIT {
	public static final String QUERY_NAME = "ZDBResorceLimitFirstVisit";
	public static final String TEMPLATE_QUERY = "select DBID from ZDBDataBaseProps where DBID in (${DBIDS:NUMBER_ARRAY}) and PROPKEY='zdb.db.resource.first.visit' and PROPVALUE='true'";
	public static final String DUMMY_QUERY = "select DBID from ZDBDataBaseProps where DBID in (1,2,3) and PROPKEY='zdb.db.resource.first.visit' and PROPVALUE='true'";
	/**
	 * The only result column, at position 0; IDs that have no such entry, or any other PROPVALUE,
	 * are left out.
	 */
	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";
	
	public static class ARGS {
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
	}
}
