/*
 * Holds one named query that lists table-level synonyms, priority and ISNEEDEDFORZIA flag for
 * active objects in one database, together with the ordinals, keys and argument name its readers
 * use.
 */
package com.zoho.reports.sql.constants;

public class ZDGETTABLEPROPSFROMINTEGTEMPLATEFORDBID
{
	public static final String QUERY_NAME = "ZDGetTablePropsFromIntegTemplateForDBID";
	/**
	 * A row qualifies if synonyms or priority is set, or if ISNEEDEDFORZIA is 0. A table with both
	 * settings null and the flag at 0 is still returned.
	 */
	public static final String TEMPLATE_QUERY = "select lower(obj.DISPLAYNAME), zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA from ZDBDBObject obj join ZDBTable zt on zt.OBJID = obj.ID where obj.STATUS = 1 and (zt.SYNONYMS is not null OR zt.TABLE_PRIORITY is not null OR zt.ISNEEDEDFORZIA=0) and obj.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select lower(obj.DISPLAYNAME), zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA from ZDBDBObject obj join ZDBTable zt on zt.OBJID = obj.ID where obj.STATUS = 1 and (zt.SYNONYMS is not null OR zt.TABLE_PRIORITY is not null OR zt.ISNEEDEDFORZIA=0) and obj.DBID = 1";
	public static final int lower_obj_DISPLAYNAME = 0;
	public static final String lower_obj_DISPLAYNAME_KEY = "lower_obj_DISPLAYNAME";
	public static final int zt_SYNONYMS = 1;
	public static final String zt_SYNONYMS_KEY = "zt_SYNONYMS";
	public static final int zt_TABLE_PRIORITY = 2;
	public static final String zt_TABLE_PRIORITY_KEY = "zt_TABLE_PRIORITY";
	/**
	 * Holds the last ordinal, 3, matching the fourth select item.
	 */
	public static final int zt_ISNEEDEDFORZIA = 3;
	public static final String zt_ISNEEDEDFORZIA_KEY = "zt_ISNEEDEDFORZIA";
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
