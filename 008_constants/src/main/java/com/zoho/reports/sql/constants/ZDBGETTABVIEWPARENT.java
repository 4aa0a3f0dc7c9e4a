/*
 * Lists, for one database, each pair of parent ID and view ID from ZDBView where the view object
 * has TYPE 1 and both objects have STATUS 0 in that same database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABVIEWPARENT
{
   public static final String QUERY_NAME = "ZDBGetTabViewParent";
  /**
   * obj is the parent and obj1 the view. obj.DBID=obj1.DBID keeps parents from another database
   * out, even though only obj1.DBID is compared with the argument.
   */
  public static final String TEMPLATE_QUERY = "select zv.PARENTID,zv.ID from ZDBView zv " +
"inner join ZDBDBObject obj on obj.ID=zv.PARENTID and obj.STATUS=0 " +
"inner join ZDBDBObject obj1 on obj1.ID=zv.ID and obj1.STATUS=0 and obj1.TYPE=1  " +
"where obj1.DBID=${DBID:LONG} and obj.DBID=obj1.DBID";
  public static final String DUMMY_QUERY = "select zv.PARENTID,zv.ID from ZDBView zv " +
"inner join ZDBDBObject obj on obj.ID=zv.PARENTID and obj.STATUS=0 " +
"inner join ZDBDBObject obj1 on obj1.ID=zv.ID and obj1.STATUS=0 and obj1.TYPE=1  " +
"where obj1.DBID=1 and obj.DBID=obj1.DBID";
  public static final int zv_PARENTID = 0;
  public static final String zv_PARENTID_KEY = "zv_PARENTID";
  public static final int zv_ID = 1;
  public static final String zv_ID_KEY = "zv_ID";
  

    public static class ARGS
    {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
      
    }

}
