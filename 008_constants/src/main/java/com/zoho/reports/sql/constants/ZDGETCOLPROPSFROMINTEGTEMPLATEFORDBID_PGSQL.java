/*
 * Holds one named SQL query that, for a given database ID, reads the synonyms, default function
 * and priority set on active columns of active objects. It also holds the zero-based result
 * ordinal and lookup key for each selected column, and the name and type of the single argument.
 * TEMPLATE_QUERY carries a ${DBID:LONG} placeholder; DUMMY_QUERY is the same text with that
 * placeholder replaced by 1.
 */
package com.zoho.reports.sql.constants;

public class ZDGETCOLPROPSFROMINTEGTEMPLATEFORDBID_PGSQL
{
	public static final String QUERY_NAME = "ZDGetColPropsFromIntegTemplateForDBID_pgsql";
	/**
	 * A column is returned only when at least one of its three settings is non-null. The left join
	 * keeps columns that have no ConnColDetails row, and for those the CASE falls back to
	 * cd.DISPLAY_NAME.
	 */
	public static final String TEMPLATE_QUERY = "select lower(obj.DISPLAYNAME), CASE WHEN ccd.FIELDNAME is not null THEN ccd.FIELDNAME ELSE cd.DISPLAY_NAME END, zc.SYNONYMS, zc.DEFAULT_FUNCTION, zc.COLUMN_PRIORITY from ZDBColumn zc join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID join ColumnDetails cd on cd.COLUMN_ID = zc.ID left join ConnColDetails ccd on ccd.COLUMNID = zc.ID where obj.STATUS = 1 and zc.STATUS = 1 and (zc.SYNONYMS is not null OR zc.DEFAULT_FUNCTION is not null OR  zc.COLUMN_PRIORITY is not null) and obj.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select lower(obj.DISPLAYNAME), CASE WHEN ccd.FIELDNAME is not null THEN ccd.FIELDNAME ELSE cd.DISPLAY_NAME END, zc.SYNONYMS, zc.DEFAULT_FUNCTION, zc.COLUMN_PRIORITY from ZDBColumn zc join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID join ColumnDetails cd on cd.COLUMN_ID = zc.ID left join ConnColDetails ccd on ccd.COLUMNID = zc.ID where obj.STATUS = 1 and zc.STATUS = 1 and (zc.SYNONYMS is not null OR zc.DEFAULT_FUNCTION is not null OR  zc.COLUMN_PRIORITY is not null) and obj.DBID = 1";
	/**
	 * Ordinals follow the select list, from 0 for the lowercased object name up to 4 for the
	 * priority, so they must change with any reordering of that list.
	 */
	public static final int lower_obj_DISPLAYNAME = 0;
	public static final String lower_obj_DISPLAYNAME_KEY = "lower_obj_DISPLAYNAME";
	public static final int CASE_WHEN_ccd_FIELDNAME_is_not_null_THEN_ccd_FIELDNAME_ELSE_cd_DISPLAY_NAME_END = 1;
	public static final String CASE_WHEN_ccd_FIELDNAME_is_not_null_THEN_ccd_FIELDNAME_ELSE_cd_DISPLAY_NAME_END_KEY = "CASE_WHEN_ccd_FIELDNAME_is_not_null_THEN_ccd_FIELDNAME_ELSE_cd_DISPLAY_NAME_END";
	public static final int zc_SYNONYMS = 2;
	public static final String zc_SYNONYMS_KEY = "zc_SYNONYMS";
	public static final int zc_DEFAULT_FUNCTION = 3;
	public static final String zc_DEFAULT_FUNCTION_KEY = "zc_DEFAULT_FUNCTION";
	public static final int zc_COLUMN_PRIORITY = 4;
	public static final String zc_COLUMN_PRIORITY_KEY = "zc_COLUMN_PRIORITY";
	/**
	 * DBID and DBID_TYPE match the ${DBID:LONG} token in TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
