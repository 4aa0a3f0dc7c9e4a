/*
 * Holds the PostgreSQL form of ZDBUPDATEPROPMODTIME. It has the same table, columns and ARGS, and
 * writes a row per DBID and PROPNAME or refreshes its MODIFIED_TIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEPROPMODTIME_PGSQL 
{
  public static final String QUERY_NAME="ZDBUpdatePropModTime_pgsql";
  /**
   * ON CONFLICT (DBID,PROPNAME) needs a unique constraint or index on exactly those two columns.
   * Otherwise PostgreSQL rejects the statement.
   */
  public static final String TEMPLATE_QUERY = "insert into ZDBLastModifiedTime (DBID,PROPNAME,MODIFIED_TIME) values (${DBID:LONG},'${PROPNAME:STRING}',${MODTIME:LONG}) ON CONFLICT (DBID,PROPNAME) DO UPDATE SET MODIFIED_TIME = ${MODTIME:LONG}";
  public static final String DUMMY_QUERY = "insert into ZDBLastModifiedTime (DBID,PROPNAME,MODIFIED_TIME) values (1,'STRING_PROPNAME',1) ON CONFLICT (DBID,PROPNAME) DO UPDATE SET MODIFIED_TIME = 1";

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
