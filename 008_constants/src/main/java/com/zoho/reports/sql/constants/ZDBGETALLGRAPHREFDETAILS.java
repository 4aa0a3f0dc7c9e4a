/*
 * Describes a two-branch UNION query that uses one list of IDs, passed through the COLIDS marker
 * in both branches, to find the analysis views referencing them through ZAViewColInst. One branch
 * matches the IDs against COLUMN_ID and takes the name from ColumnDetails; the other matches them
 * against FORMULA_ID and takes the name from ZDBFormulaColumn. Both return the name, then the
 * object's display name, type and ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLGRAPHREFDETAILS
{
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	public static final String dbobj_ID_KEY = "dbobj_ID";

	public static final String QUERY_NAME = "ZDBGetAllGraphRefDetails";
	/**
	 * Because ZAAnalysisView and ZDBDBObject are left-joined, a ZAViewColInst row with no matching
	 * view still yields a row with NULL display name, type and ID; UNION also drops rows repeated
	 * across the branches.
	 */
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ColumnDetails cd on zavci.COLUMN_ID = cd.COLUMN_ID where zavci.COLUMN_ID in (${COLIDS:NUMBER_ARRAY})unionselect zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ZDBFormulaColumn zfc on zavci.FORMULA_ID = zfc.ID where zavci.FORMULA_ID in (${COLIDS:NUMBER_ARRAY})";
	/**
	 * Index 0 holds DISPLAY_NAME for column matches and COLUMNNAME for formula matches, though its
	 * key names only the first.
	 */
	public static final int cd_DISPLAY_NAME=0;
	public static final int dbobj_DISPLAYNAME=1;
	public static final int dbobj_TYPE=2;
	public static final int dbobj_ID=3;
	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ColumnDetails cd on zavci.COLUMN_ID = cd.COLUMN_ID where zavci.COLUMN_ID in (1,2,3)unionselect zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ZDBFormulaColumn zfc on zavci.FORMULA_ID = zfc.ID where zavci.FORMULA_ID in (1,2,3)";

	public static class ARGS
	{
		public static final String COLIDS = "COLIDS";

		public static final String COLIDS_TYPE = "NUMBER_ARRAY";

	}
}
