/*
 * Holds the named SQL that returns the distinct template IDs mapped to a given set of views in one
 * DBID, for one TEMPLATE_VERSION_OP value, in ascending order. The inner join to ZDBDBObject keeps
 * only views whose object row has that DBID and STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTEMPLATEIDSFORAVAILABLETEMPLATEVIEWIDS { 
	public static final String QUERY_NAME = "ZRGetTemplateIdsForAvailableTemplateViewIds";
	/**
	 * Each template ID appears once, however many of the listed views map to it.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(map.TEMPLATEID) from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE obj.DBID=${DBID:LONG} and obj.STATUS=1 and map.VIEWID in (${VIEWIDS:OBJECT_ARRAY}) and map.TEMPLATE_VERSION_OP=${VERSION:LONG} order by map.TEMPLATEID asc";
	public static final String DUMMY_QUERY = "select distinct(map.TEMPLATEID) from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE obj.DBID=1 and obj.STATUS=1 and map.VIEWID in (\"1\",\"2\",\"3\") and map.TEMPLATE_VERSION_OP=1 order by map.TEMPLATEID asc";
	public static class ARGS { 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "LONG";
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "OBJECT_ARRAY";
	} 
	public static final int map_TEMPLATEID = 0;
	public static final String map_TEMPLATEID_KEY = "map_TEMPLATEID";

}
