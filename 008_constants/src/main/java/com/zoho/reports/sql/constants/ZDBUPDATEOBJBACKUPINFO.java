/*
 * Upserts backup object records, one per OBJID, with the whole row list supplied through VALUES;
 * an existing object gets its CREATEDTIME and DISPLAYNAME replaced.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEOBJBACKUPINFO {
	
	  public static final String QUERY_NAME = "ZDBUpdateObjBackupInfo";
	  /**
	   * The VALUES placeholder carries no type, matching VALUES_TYPE NOT_DEFINED, so the caller
	   * supplies complete (OBJID, CREATEDTIME, DISPLAYNAME) rows.
	   */
	  public static final String TEMPLATE_QUERY = "insert into ZDBBackupObjectsInfo(OBJID,CREATEDTIME,DISPLAYNAME) values ${VALUES} on duplicate key update CREATEDTIME = VALUES(CREATEDTIME), DISPLAYNAME = VALUES(DISPLAYNAME)";
	  public static final String DUMMY_QUERY = "insert into ZDBBackupObjectsInfo(OBJID,CREATEDTIME,DISPLAYNAME) values UNVALIDATED_VALUES on duplicate key update CREATEDTIME = VALUES(CREATEDTIME), DISPLAYNAME = VALUES(DISPLAYNAME)";

	  public static class ARGS {
	    public static final String VALUES = "VALUES";
	    public static final String VALUES_TYPE = "NOT_DEFINED";

	  }
}
