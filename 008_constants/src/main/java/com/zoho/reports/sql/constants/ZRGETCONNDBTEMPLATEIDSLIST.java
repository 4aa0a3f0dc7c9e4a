/*
 * Holds constants for a query that returns each distinct TEMPLATEID mapped to any of a given set
 * of object ids, counting only objects whose STATUS is 1. The OBJIDS argument has type
 * OBJECT_ARRAY and is expanded inside the IN (...) list. Because of DISTINCT, a template mapped
 * from several of the ids appears only once.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCONNDBTEMPLATEIDSLIST {
	public static final String QUERY_NAME = "ZRGetConnDBTemplateIdsList";
	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "OBJECT_ARRAY";
	}
	public static final String TEMPLATE_QUERY = "SELECT DISTINCT(map.TEMPLATEID) from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE obj.ID in (${OBJIDS:OBJECT_ARRAY}) and obj.STATUS=1";
	public static final String DUMMY_QUERY = "SELECT DISTINCT(map.TEMPLATEID) from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE obj.ID in (\"1\",\"2\",\"3\") and obj.STATUS=1";
	public static final int map_TEMPLATEID = 0;
	public static final String map_TEMPLATEID_KEY = "map_TEMPLATEID";
}
