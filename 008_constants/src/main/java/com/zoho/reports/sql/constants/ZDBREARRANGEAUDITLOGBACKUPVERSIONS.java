/*
 * MySQL update that lowers VERSION by one on every ZAAuditTablesBackupInfo row for an OBJID; for
 * example, versions 2, 3 and 4 become 1, 2 and 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBREARRANGEAUDITLOGBACKUPVERSIONS{
  	public static final String QUERY_NAME="ZDBRearrangeAuditLogBackupVersions";
  	/**
  	 * ORDER BY VERSION makes MySQL rewrite the lowest version first, so if a unique key covers
  	 * VERSION, each row moves into a value that has already been vacated.
  	 */
  	public static final String TEMPLATE_QUERY="update ZAAuditTablesBackupInfo set VERSION=VERSION-1 where OBJID=${OBJID:LONG} order by VERSION";
  	public static final String DUMMY_QUERY = "update ZAAuditTablesBackupInfo set VERSION=VERSION-1 where OBJID=1 order by VERSION";

  	public static class ARGS 
  	{ 
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
  	}

 }
