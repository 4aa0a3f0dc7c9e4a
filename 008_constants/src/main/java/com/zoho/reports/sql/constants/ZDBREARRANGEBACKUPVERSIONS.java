/*
 * MySQL update that decrements VERSION on every ZDBBackupInfo row of one DBID; for example, 2, 3
 * and 4 become 1, 2 and 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBREARRANGEBACKUPVERSIONS{
  	public static final String QUERY_NAME="ZDBRearrangeBackupVersions";
  	/**
  	 * Rows are updated in ascending VERSION order, the lowest first.
  	 */
  	public static final String TEMPLATE_QUERY="update ZDBBackupInfo set VERSION=VERSION-1 where DBID=${DBID:LONG} order by VERSION";
  	public static final String DUMMY_QUERY = "update ZDBBackupInfo set VERSION=VERSION-1 where DBID=1 order by VERSION";

  	public static class ARGS 
  	{ 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
  	}

 }
