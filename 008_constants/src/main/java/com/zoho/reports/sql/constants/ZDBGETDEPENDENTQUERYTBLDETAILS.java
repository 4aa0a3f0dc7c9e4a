/*
 * Keeps a query that takes a list of column IDs and returns the query tables whose
 * ZDBQueryTblRefInfo rows reference any of them and whose ZDBDBObject has STATUS 1. Each row gives
 * ID, user query, display name and FGBMODE, read by the index or key constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPENDENTQUERYTBLDETAILS {

	public ZDBGETDEPENDENTQUERYTBLDETAILS() {}
	public static final String QUERY_NAME = "ZDBGetDependentQueryTblDetails";
	/**
	 * DISTINCT is needed because a query table that references several of the given columns joins
	 * to one ZDBQueryTblRefInfo row per column and would otherwise repeat.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT zqt.ID,zqt.USERQUERY,zdbobj.DISPLAYNAME,zqt.FGBMODE from ZDBQueryTable zqt inner join ZDBDBObject zdbobj on zdbobj.ID=zqt.IDinner join ZDBQueryTblRefInfo zqref on zqt.ID=zqref.ID where zqref.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and zdbobj.status=1";
	public static final String DUMMY_QUERY = "select DISTINCT zqt.ID,zqt.USERQUERY,zdbobj.DISPLAYNAME,zqt.FGBMODE from ZDBQueryTable zqt inner join ZDBDBObject zdbobj on zdbobj.ID=zqt.IDinner join ZDBQueryTblRefInfo zqref on zqt.ID=zqref.ID where zqref.COLUMNID in (1,2,3) and zdbobj.status=1";
	public static final int zqt_ID = 0;
	public static final String zqt_ID_KEY = "zqt_ID";
	public static final int zqt_USERQUERY = 1;
	public static final String zqt_USERQUERY_KEY = "zqt_USERQUERY";
	public static final int zdbobj_DISPLAYNAME = 2;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
	public static final int zqt_FGBMODE = 3;
	public static final String zqt_FGBMODE_KEY = "zqt_FGBMODE";
	public static class ARGS {
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
}
