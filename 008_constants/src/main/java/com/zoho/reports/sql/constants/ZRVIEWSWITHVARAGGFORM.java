/*
 * Lists the distinct display names of views that have a column instance using any of the given
 * formula IDs.
 */
package com.zoho.reports.sql.constants;

public class ZRVIEWSWITHVARAGGFORM{
	public static final String QUERY_NAME="ZRViewsWithVarAggForm";
	/**
	 * Joins ZDBDBObject to ZAViewColInst on the view ID. DISTINCT keeps one name per view even
	 * when several of its columns match. The list can take the FORMULA_ID values ZRVarInAllAggForm
	 * returns.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT dbObj.DISPLAYNAME from ZDBDBObject dbObj inner join ZAViewColInst viewCol on  dbObj.ID=viewCol.VIEWID where viewCol.FORMULA_ID in (${FORMULA_IDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="select DISTINCT dbObj.DISPLAYNAME from ZDBDBObject dbObj inner join ZAViewColInst viewCol on  dbObj.ID=viewCol.VIEWID where viewCol.FORMULA_ID in (1,2,3)";
	public static final int dbObj_DISPLAYNAME=0;
	public static final String dbObj_DISPLAYNAME_KEY="dbObj_DISPLAYNAME";
	public static class ARGS{
		public static final String FORMULA_IDS="FORMULA_IDS";
		public static final String FORMULA_IDS_TYPE="NUMBER_ARRAY";
	}
}
