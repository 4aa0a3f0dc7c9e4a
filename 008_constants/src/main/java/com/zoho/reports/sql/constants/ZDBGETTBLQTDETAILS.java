/*
 * Returns ID, display name, TYPE and DESCRIPTION for each STATUS 1 object of TYPE 0 or 6 in one
 * database, as result columns 0 to 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTBLQTDETAILS
{
   public static final String QUERY_NAME = "ZDBGetTblQTDetails";
  public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.DESCRIPTION from ZDBDBObject dbobj " +
"where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and TYPE in (6,0)";
  public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.DESCRIPTION from ZDBDBObject dbobj " +
"where dbobj.DBID=1 and dbobj.STATUS=1 and TYPE in (6,0)";
  /**
   * Each index and key pair tracks the select list. The key joins the table alias and the column
   * with an underscore, so dbobj.TYPE becomes dbobj_TYPE at index 2.
   */
  public static final int dbobj_ID = 0;
  public static final String dbobj_ID_KEY = "dbobj_ID";
  public static final int dbobj_DISPLAYNAME = 1;
  public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
  public static final int dbobj_TYPE = 2;
  public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
  public static final int dbobj_DESCRIPTION = 3;
  public static final String dbobj_DESCRIPTION_KEY = "dbobj_DESCRIPTION";
  

    public static class ARGS
    {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      
    }

}
