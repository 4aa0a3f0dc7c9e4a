/*
 * Resolves a view id to its database id with an inner join of ZDBDBObject and ZDBView on ID,
 * applying no status filter. The LONG argument is VIEWID, and the result key zdbobj_DBID carries
 * the select alias.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFROMVIEWID {
	public static final String QUERY_NAME = "ZDBGetDBIDFromViewId";

	public static final String TEMPLATE_QUERY = "select zdbobj.DBID from ZDBDBObject zdbobj inner join ZDBView zdbv on zdbobj.ID=zdbv.ID where zdbv.ID= ${VIEWID:LONG}";

	public static final String DUMMY_QUERY = "select zdbobj.DBID from ZDBDBObject zdbobj inner join ZDBView zdbv on zdbobj.ID=zdbv.ID where zdbv.ID= 1";

	public static class ARGS {
		public static final String VIEWID = "VIEWID"; 
		public static final String VIEWID_TYPE= "LONG"; 
	}

	public static final int zdbobj_DBID = 0;
	public static final String zdbobj_DBID_KEY = "zdbobj_DBID";

}
