/*
 * Holds a delete that removes all ZDBBackupAudit rows for one database, selected by the LONG DBID
 * argument; a DBID with no audit rows deletes nothing.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBBackupAuditDelQry
 */


public class ZDBBACKUPAUDITDELQRY
{
	public static final String QUERY_NAME = "ZDBBackupAuditDelQry";
		
	public static final String TEMPLATE_QUERY = "delete from ZDBBackupAudit where DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBBackupAudit where DBID=1";

	public static class ARGS{
				

		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

		
	}
}
