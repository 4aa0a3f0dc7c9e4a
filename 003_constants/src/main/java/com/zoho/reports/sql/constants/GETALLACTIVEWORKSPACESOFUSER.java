/*
 * Holds a query template listing active ZDBDatabase IDs for one ZSOID. It also gives the names and
 * type tags of its two placeholders and the positions and keys of its result columns.
 */
package com.zoho.reports.sql.constants;

public class GETALLACTIVEWORKSPACESOFUSER {
	
	public static final String QUERY_NAME = "GetAllActiveWorkspacesOfUser";
	/*
	 *select ID, ${ZUID:LONG} as ZUID from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 1
	 */
	public final static String TEMPLATE_QUERY = "select ID, ${ZUID:LONG} as ZUID from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 1";
	
	public final static String DUMMY_QUERY = "select ID, 1 as ZUID from ZDBDatabase where ZSOID=1 and STATUS = 1";
	
	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		
		/**
		 * ZUID sits in the select list, not the filter, so every row echoes it: with ZUID 42, each
		 * row reads (ID, 42).
		 */
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";
}
