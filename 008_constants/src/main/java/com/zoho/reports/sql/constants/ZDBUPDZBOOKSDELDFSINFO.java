/*
 * Holds one named SQL update that stores a DFS id in the DEL_DFSID column of one connection row.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZBOOKSDELDFSINFO { 
	public static final String QUERY_NAME = "ZDBUpdZBooksDelDFSInfo";
	/**
	 * The marker is named DFSID while the column is DEL_DFSID, so callers pass the value under
	 * DFSID.
	 */
	public static final String TEMPLATE_QUERY = "update ZRZBooksConnInfo set  DEL_DFSID = ${DFSID:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRZBooksConnInfo set  DEL_DFSID = 1 where CONNDBINFOID = 1";
	
	public static class ARGS {
		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
