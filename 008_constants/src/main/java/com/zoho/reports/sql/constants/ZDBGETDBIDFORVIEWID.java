/*
 * Resolves a view id to its database id by joining ZDBView and ZDBDBObject on a shared ID, using
 * the comma-join form with the condition in the where clause. No row results when the id is
 * missing from either table.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFORVIEWID {
	public static final String QUERY_NAME = "ZDBGetDBIdForViewId";

	public static final String TEMPLATE_QUERY = "select zobj.DBID from ZDBView zvc, ZDBDBObject zobj where zvc.ID = zobj.ID and zvc.ID = ${VIEWID:LONG}";

	public static final String DUMMY_QUERY = "select zobj.DBID from ZDBView zvc, ZDBDBObject zobj where zvc.ID = zobj.ID and zvc.ID = 1";

	public static class ARGS {
		public static final String VIEWID = "VIEWID"; 
		public static final String VIEWID_TYPE= "LONG"; 
	}

	public static final int zobj_DBID = 0;
	public static final String zobj_DBID_KEY = "zobj_DBID";

}
