/*
 * Holds one named query that, for a given database ID, lists formula columns of active objects
 * with their synonyms and priority. It also holds the ordinal and key for each result column. The
 * ${DBID:LONG} placeholder in TEMPLATE_QUERY appears as 1 in DUMMY_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDGETFORMULACOLPROPSFROMINTEGTEMPLATEFORDBID
{
	public static final String QUERY_NAME = "ZDGetFormulaColPropsFromIntegTemplateForDBID";
	/**
	 * Inner joins are used throughout, so a formula column appears only if it has a properties row
	 * and a reference to an active parent object.
	 */
	public static final String TEMPLATE_QUERY = "select lower(obj.DISPLAYNAME), fc.COLUMNNAME , fp.SYNONYMS, fp.COLUMN_PRIORITY from ZDBFormulaColumn fc join ZAZIAFormulaProperties fp on fc.ID = fp.FORMULAID join ZDBFCRef fcRef on fc.ID = fcRef.FORMULA_ID join ZDBDBObject obj on obj.ID = fcRef.PARENTVIEWID where fc.STATUS = 1 and obj.STATUS = 1 and obj.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select lower(obj.DISPLAYNAME), fc.COLUMNNAME , fp.SYNONYMS, fp.COLUMN_PRIORITY from ZDBFormulaColumn fc join ZAZIAFormulaProperties fp on fc.ID = fp.FORMULAID join ZDBFCRef fcRef on fc.ID = fcRef.FORMULA_ID join ZDBDBObject obj on obj.ID = fcRef.PARENTVIEWID where fc.STATUS = 1 and obj.STATUS = 1 and obj.DBID = 1";
	/**
	 * The ordinals run 0 to 3 in select-list order.
	 */
	public static final int lower_obj_DISPLAYNAME = 0;
	public static final String lower_obj_DISPLAYNAME_KEY = "lower_obj_DISPLAYNAME";
	public static final int fc_COLUMNNAME = 1;
	public static final String fc_COLUMNNAME_KEY = "fc_COLUMNNAME";
	public static final int fp_SYNONYMS = 2;
	public static final String fp_SYNONYMS_KEY = "fp_SYNONYMS";
	public static final int fp_COLUMN_PRIORITY = 3;
	public static final String fp_COLUMN_PRIORITY_KEY = "fp_COLUMN_PRIORITY";
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
