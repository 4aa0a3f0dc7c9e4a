/*
 * Holds the same status-1 update as ZDBENABLEMULTIPLEDBOBJECTS, but with OBJECTIDS as a
 * NUMBER_ARRAY, so one statement covers many objects.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEMULTIPLEDBOBJECTSARR {
	public static final String QUERY_NAME = "ZDBEnableMultipleDBObjectsArr";
	/**
	 * For OBJECTIDS (4,9), both rows get STATUS 1 and the same MODTIME in one statement, whatever
	 * status they had before; ids with no row are ignored.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDBObject set STATUS=1, LASTCONFIGMODTIME=${MODTIME:LONG}"
			+ " where ZDBDBObject.ID in (${OBJECTIDS:NUMBER_ARRAY})"; 
	public static final String DUMMY_QUERY="update ZDBDBObject set STATUS=1, LASTCONFIGMODTIME=1"
			+ " where ZDBDBObject.ID in (1,2,3)"; 
	public static class ARGS{
		public static final String OBJECTIDS = "OBJECTIDS";
		public static final String OBJECTIDS_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
