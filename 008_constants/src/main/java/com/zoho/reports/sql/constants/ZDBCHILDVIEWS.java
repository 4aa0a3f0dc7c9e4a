/*
 * Names a template that collects the ids of views using any of a set of column ids. It gathers
 * them from three sources, and each source is limited to views whose ZDBDBObject row has STATUS=1.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHILDVIEWS {

	public static final String QUERY_NAME = "ZDBChildViews";

	/**
	 * UNION merges ids from view columns, from ZAViewColInst entries matched on COLUMN_ID (or on
	 * FORMULA_ID when COLUMN_ID is null) and from ZACriteria, and drops duplicate ids. The left
	 * joins act like inner joins because zo.STATUS=1 rejects unmatched rows. One COLIDS array
	 * fills all three IN lists.
	 */
	public static final String TEMPLATE_QUERY = "select zvc.VIEWID from ZDBViewColumn zvc left join ZDBDBObject zo on zo.ID=zvc.VIEWID where zvc.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and zo.STATUS=1 union  select zv.VIEWID from ZAViewColInst zv left join ZDBDBObject zo on zo.ID=zv.VIEWID where COALESCE(zv.COLUMN_ID,zv.FORMULA_ID) in (${COLIDS:NUMBER_ARRAY}) and zo.STATUS=1 union  select zc.VIEWID from ZACriteria zc left join ZDBDBObject zo on zo.ID=zc.VIEWID where zc.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and zo.STATUS=1";

	public static final String DUMMY_QUERY = "select zvc.VIEWID from ZDBViewColumn zvc left join ZDBDBObject zo on zo.ID=zvc.VIEWID where zvc.COLUMNID in (1,2,3) and zo.STATUS=1 union  select zv.VIEWID from ZAViewColInst zv left join ZDBDBObject zo on zo.ID=zv.VIEWID where COALESCE(zv.COLUMN_ID,zv.FORMULA_ID) in (1,2,3) and zo.STATUS=1 union  select zc.VIEWID from ZACriteria zc left join ZDBDBObject zo on zo.ID=zc.VIEWID where zc.COLUMN_ID in (1,2,3) and zo.STATUS=1";

	public static class ARGS {
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
	
	/**
	 * The key takes the first branch's alias, zvc_VIEWID, but it holds ids from every branch.
	 */
	public static final int zvc_VIEWID = 0;
	public static final String zvc_VIEWID_KEY = "zvc_VIEWID";

}
