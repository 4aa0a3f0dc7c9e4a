/*
 * Defines the insert that adds one ZDBBatchImportDFSEntries row linking an IMPORT_STR to a DFSID
 * with a STATUS, plus its sample form and parameters.
 */
package com.zoho.reports.sql.constants;

public class ADDDFSENTRIESFORIMPORT
{
	public static final String QUERY_NAME = "AddDFSEntriesForImport";
	/**
	 * STATUS and DFSID are LONG and unquoted, so the sample fills both with 1. Only IMPORT_STR is
	 * quoted.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBBatchImportDFSEntries(IMPORT_STR,DFSID,STATUS) values ('${IMPORT_STR:STRING}',${DFSID:LONG},${STATUS:LONG})";
	public static final String DUMMY_QUERY = "insert into ZDBBatchImportDFSEntries(IMPORT_STR,DFSID,STATUS) values ('STRING_IMPORT_STR',1,1)";
	public static class ARGS
	{
		
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "LONG";
		public static final String IMPORT_STR = "IMPORT_STR";
		public static final String IMPORT_STR_TYPE = "STRING";
		
	}
}
