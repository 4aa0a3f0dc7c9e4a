/*
 * Holds the named query that finds the VIEWID values mapped from a TEMPLATEID, keeping only those
 * whose ZDBDBObject row has the given DBID, along with the result column and argument names.
 */
package com.zoho.reports.sql.constants;

public class ZRGETVIEWIDFROMTEMPLATEID {
    public static final String QUERY_NAME = "ZRGetViewIdFromTemplateId";
    /**
     * TEMPLATE_ID has no type suffix, so DUMMY_QUERY shows it as UNVALIDATED_TEMPLATE_ID, where
     * typed LONG arguments show as 1.
     */
    public static final String TEMPLATE_QUERY = "SELECT map.VIEWID from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj  on obj.ID = map.VIEWID WHERE map.TEMPLATEID=${TEMPLATE_ID} and obj.DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "SELECT map.VIEWID from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj  on obj.ID = map.VIEWID WHERE map.TEMPLATEID=UNVALIDATED_TEMPLATE_ID and obj.DBID=1";
	public static final int map_VIEWID = 0;
	public static final String map_VIEWID_KEY = "map_VIEWID";

    public static class ARGS {
    	public static final String TEMPLATE_ID = "TEMPLATE_ID";
    	public static final String TEMPLATE_ID_TYPE = "NOT_DEFINED";
    	public static final String DBID = "DBID";
    	public static final String DBID_TYPE = "LONG";
    }


}
