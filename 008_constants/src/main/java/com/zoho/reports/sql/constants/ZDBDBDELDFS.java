/*
 * Deletes every ZDBDFSToDBObject row of one database, matched on DBID alone, and keeps the
 * statement with its name, sample and single argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBDELDFS 
{
   public static final String TEMPLATE_QUERY = "delete from ZDBDFSToDBObject where DBID=${DBID:LONG}";
   public static final String QUERY_NAME = "ZDBDBDelDFS";
   public static final String DUMMY_QUERY = "delete from ZDBDFSToDBObject where DBID=1";
   
   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
   }
}
