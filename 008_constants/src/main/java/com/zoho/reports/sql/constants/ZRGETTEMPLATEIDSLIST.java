/*
 * Holds the named SQL for the distinct template IDs mapped to any view of one DBID whose
 * ZDBDBObject row has STATUS 1. Unlike the versioned queries, it checks no template version and
 * applies no order.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTEMPLATEIDSLIST { 
	public static final String QUERY_NAME = "ZRGetTemplateIdsList";
	public static final String TEMPLATE_QUERY = "SELECT DISTINCT(map.TEMPLATEID) from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE obj.DBID=${DBID:LONG} and obj.STATUS=1";
	public static final String DUMMY_QUERY = "SELECT DISTINCT(map.TEMPLATEID) from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE obj.DBID=1 and obj.STATUS=1";
	public static class ARGS { 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	} 
	public static final int map_TEMPLATEID = 0;
	public static final String map_TEMPLATEID_KEY = "map_TEMPLATEID";

}
