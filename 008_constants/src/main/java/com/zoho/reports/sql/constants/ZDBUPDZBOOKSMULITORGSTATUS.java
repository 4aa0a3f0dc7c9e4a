/*
 * Holds one named SQL update that sets the ISMULTIORG value of one connection row, keyed by
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZBOOKSMULITORGSTATUS { 
	public static final String QUERY_NAME = "ZDBUpdZBooksMulitOrgStatus";
	/**
	 * ISMULTIORG is typed LONG, not BOOLEAN, and sits unquoted, so the filled form writes 1 for
	 * it.
	 */
	public static final String TEMPLATE_QUERY = "update ZRZBooksConnInfo set  ISMULTIORG = ${ISMULTIORG:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRZBooksConnInfo set  ISMULTIORG = 1 where CONNDBINFOID = 1";
	
	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ISMULTIORG = "ISMULTIORG";
		public static final String ISMULTIORG_TYPE = "LONG";
	}
}
