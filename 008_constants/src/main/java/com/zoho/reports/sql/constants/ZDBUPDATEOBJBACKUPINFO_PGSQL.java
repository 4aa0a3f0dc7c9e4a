/*
 * PostgreSQL form of the backup object upsert: rows that clash on OBJID take CREATEDTIME and
 * DISPLAYNAME from the incoming row via EXCLUDED.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEOBJBACKUPINFO_PGSQL {
	
	  public static final String QUERY_NAME = "ZDBUpdateObjBackupInfo_pgsql";
	  /**
	   * The dummy shows the untyped slot as UNVALIDATED_VALUES. ON CONFLICT(OBJID) needs OBJID to
	   * be unique or a key.
	   */
	  public static final String TEMPLATE_QUERY = "insert into ZDBBackupObjectsInfo(OBJID,CREATEDTIME,DISPLAYNAME) values ${VALUES} ON CONFLICT(OBJID) DO UPDATE SET CREATEDTIME = EXCLUDED.CREATEDTIME, DISPLAYNAME = EXCLUDED.DISPLAYNAME";
	  public static final String DUMMY_QUERY = "insert into ZDBBackupObjectsInfo(OBJID,CREATEDTIME,DISPLAYNAME) values UNVALIDATED_VALUES ON CONFLICT(OBJID) DO UPDATE SET CREATEDTIME = EXCLUDED.CREATEDTIME, DISPLAYNAME = EXCLUDED.DISPLAYNAME";

	  public static class ARGS {
	    public static final String VALUES = "VALUES";
	    public static final String VALUES_TYPE = "NOT_DEFINED";

	  }
}
