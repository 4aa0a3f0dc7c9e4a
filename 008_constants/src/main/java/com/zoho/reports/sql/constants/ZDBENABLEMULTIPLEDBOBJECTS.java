/*
 * Holds an UPDATE that sets STATUS to 1 and stamps MODTIME on ZDBDBObject rows chosen by id,
 * without checking their current status.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEMULTIPLEDBOBJECTS {
	public static final String QUERY_NAME = "ZDBEnableMultipleDBObjects";
	/**
	 * OBJECTIDS is typed LONG, so the IN list holds a single id; ZDBENABLEMULTIPLEDBOBJECTSARR
	 * takes a NUMBER_ARRAY for several ids.
	 */
	public static final String TEMPLATE_QUERY="update ZDBDBObject set STATUS=1, LASTCONFIGMODTIME=${MODTIME:LONG}"
			+ " where ZDBDBObject.ID in (${OBJECTIDS:LONG})"; 
	public static final String DUMMY_QUERY="update ZDBDBObject set STATUS=1, LASTCONFIGMODTIME=1"
			+ " where ZDBDBObject.ID in (1)"; 
	public static class ARGS{
		public static final String OBJECTIDS = "OBJECTIDS";
		public static final String OBJECTIDS_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}

}
