/*
 * Holds the named SQL that fetches the display names of zdbdbobject rows whose id is in a
 * NUMBER_ARRAY argument and whose status is 1, with the index and key of the single result column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLENAMES { 
	public static final String QUERY_NAME = "ZRGetTableNames";
	/**
	 * Only displayname is selected and there is no ORDER BY, so callers cannot tie a returned name
	 * back to an id.
	 */
	public static final String TEMPLATE_QUERY = "SELECT displayname FROM zdbdbobject where id in (${objIds:NUMBER_ARRAY}) and status=1;";
	public static final String DUMMY_QUERY = "SELECT displayname FROM zdbdbobject where id in (1,2,3) and status=1;";
	public static class ARGS { 
		public static final String objIds = "objIds";
		public static final String objIds_TYPE = "NUMBER_ARRAY";
	} 
	public static final int displayname = 0;
	public static final String displayname_KEY = "displayname";

}
