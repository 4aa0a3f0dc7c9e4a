package com.zoho.reports.sql.constants;

/**
 * Returns table ids in database DBID whose object has TYPE 0 and STATUS 1 and was modified at or
 * after MODTIME. The time bound is inclusive.
 */
public class GETALLACTIVETABLESFORCDCCLEANUP {
	
	public static final String QUERY_NAME = "GetAllActiveTablesForCDCCleanup";
	/*
	 *select b.ID as TABLEID from ZDBDBObject a JOIN ZDBTable b ON a.ID=b.OBJID where a.DBID= ${DBID:LONG} and a.TYPE in (0) and a.STATUS = 1 and a.LASTDATAMODTIME >= ${MODTIME:LONG}
	 */
	public final static String TEMPLATE_QUERY = "select b.ID as TABLEID from ZDBDBObject a JOIN ZDBTable b ON a.ID=b.OBJID where a.DBID= ${DBID:LONG} and a.TYPE in (0) and a.STATUS = 1 and a.LASTDATAMODTIME >= ${MODTIME:LONG}";
	
	public final static String DUMMY_QUERY = "select b.ID as TABLEID from ZDBDBObject a JOIN ZDBTable b ON a.ID=b.OBJID where a.DBID= 1 and a.TYPE in (0) and a.STATUS = 1 and a.LASTDATAMODTIME >= 1";
	
	/**
	 * Each ARGS name and type must match a ${NAME:TYPE} placeholder in TEMPLATE_QUERY.
	 */
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
		
	}

	public static final int TABLEID = 0;
	public static final String TABLEID_KEY = "TABLEID";
}
