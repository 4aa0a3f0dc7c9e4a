package com.zoho.reports.sql.constants;

/**
 * Returns ZDBTable ids, not ZDBDBObject ids, for TYPE 0 objects in database DBID.
 */
public class GETALLFLATTABLES {
	
	public static final String QUERY_NAME = "GetAllFlatTables";
	/*
	 *SELECT a.ID FROM ZDBTable a JOIN ZDBDBObject b ON a.OBJID=b.ID where b.DBID = ${DBID:LONG} and b.TYPE = 0
	 */
	public final static String TEMPLATE_QUERY = "SELECT a.ID FROM ZDBTable a JOIN ZDBDBObject b ON a.OBJID=b.ID where b.DBID = ${DBID:LONG} and b.TYPE = 0";
	
	public final static String DUMMY_QUERY = "SELECT a.ID FROM ZDBTable a JOIN ZDBDBObject b ON a.OBJID=b.ID where b.DBID = 1 and b.TYPE = 0";
	
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		
	}

	/**
	 * The key keeps the a_ alias prefix of the selected column.
	 */
	public static final int a_ID = 0;
	public static final String a_ID_KEY = "a_ID";
}
