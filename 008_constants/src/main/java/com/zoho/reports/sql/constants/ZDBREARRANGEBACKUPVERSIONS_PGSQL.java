/*
 * PostgreSQL form of the ZDBBackupInfo version decrement for one DBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBREARRANGEBACKUPVERSIONS_PGSQL{
  	public static final String QUERY_NAME="ZDBRearrangeBackupVersions_pgsql";
  	/**
  	 * PostgreSQL UPDATE accepts no ORDER BY, so all rows of the DBID are decremented in one
  	 * statement with no row order.
  	 */
  	public static final String TEMPLATE_QUERY="update ZDBBackupInfo set VERSION=VERSION-1 where DBID=${DBID:LONG}";
  	public static final String DUMMY_QUERY = "update ZDBBackupInfo set VERSION=VERSION-1 where DBID=1";

  	public static class ARGS 
  	{ 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
  	}

 }
