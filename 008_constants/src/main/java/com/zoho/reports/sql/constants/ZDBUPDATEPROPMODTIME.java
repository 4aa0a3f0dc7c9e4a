/*
 * Records a modification time for one property of one DBID in ZDBLastModifiedTime. It uses the
 * MySQL-style "on duplicate key update" form.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPROPMODTIME 
{
  public static final String QUERY_NAME="ZDBUpdatePropModTime";
  /**
   * When the insert hits an existing unique key, only MODIFIED_TIME is overwritten. MODTIME
   * appears twice, so both the new row and the update get the same value.
   */
  public static final String TEMPLATE_QUERY = "insert into ZDBLastModifiedTime (DBID,PROPNAME,MODIFIED_TIME) values (${DBID:LONG},'${PROPNAME:STRING}',${MODTIME:LONG}) on duplicate key update MODIFIED_TIME = ${MODTIME:LONG}";
  public static final String DUMMY_QUERY = "insert into ZDBLastModifiedTime (DBID,PROPNAME,MODIFIED_TIME) values (1,'STRING_PROPNAME',1) on duplicate key update MODIFIED_TIME = 1";

  public static class ARGS
  {
    public static final String DBID = "DBID";
    public static final String DBID_TYPE = "LONG";

    public static final String PROPNAME = "PROPNAME";
    public static final String PROPNAME_TYPE = "STRING";

    public static final String MODTIME = "MODTIME";
    public static final String MODTIME_TYPE = "LONG";
  }
}
