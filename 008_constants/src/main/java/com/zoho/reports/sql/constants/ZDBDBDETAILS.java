/*
 * Loads the detail row of one active database, together with the DBID of any matching
 * ZDBDBTemplates row. Each column has a result key and a column position. Each _KEY string is the
 * column's table alias, an underscore and the column name. Each int is the zero-based position of
 * that column in the select list, from 0 for zdbdb.ID to 16 for zdbdb.ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBDETAILS 
{
   /**
    * Both joins are left joins, so a database with no template row or fiscal-year row is still
    * returned, and t.DBID then comes back null. The ZDBFiscalYear join adds no column to the
    * select list.
    */
   public static final String TEMPLATE_QUERY = "select zdbdb.ID,zdbdb.NAME,zdbdb.DESCRIPTION,zdbdb.CREATEDTIME,zdbdb.OWNER_ZUID,zdbdb.STATUS,zdbdb.LASTMODIFIEDTIME,zdbdb.MODIFIEDBY_ZUID,zdbdb.ISPUBLIC,zdbdb.ISFEATURED,zdbdb.ISLISTED, zdbdb.LASTCONFIGMODTIME,t.DBID,zdbdb.CREATEDBYSERVICE,zdbdb.DOMAINID,zdbdb.ENCRYPTED_COPYDBKEY,zdbdb.ZSOID from ZDBDatabase zdbdb left join ZDBDBTemplates t on t.DBID=zdbdb.ID left join ZDBFiscalYear zdbf on zdbf.DBID=zdbdb.ID where zdbdb.ID=${DBID:LONG} and STATUS=1";
   public static final String QUERY_NAME = "ZDBDBDetails";
   public static final String DUMMY_QUERY = "select zdbdb.ID,zdbdb.NAME,zdbdb.DESCRIPTION,zdbdb.CREATEDTIME,zdbdb.OWNER_ZUID,zdbdb.STATUS,zdbdb.LASTMODIFIEDTIME,zdbdb.MODIFIEDBY_ZUID,zdbdb.ISPUBLIC,zdbdb.ISFEATURED,zdbdb.ISLISTED, zdbdb.LASTCONFIGMODTIME,t.DBID,zdbdb.CREATEDBYSERVICE,zdbdb.DOMAINID,zdbdb.ENCRYPTED_COPYDBKEY,zdbdb.ZSOID from ZDBDatabase zdbdb left join ZDBDBTemplates t on t.DBID=zdbdb.ID left join ZDBFiscalYear zdbf on zdbf.DBID=zdbdb.ID where zdbdb.ID=1 and STATUS=1";
   public static final String zdbdb_ID_KEY = "zdbdb_ID";
   public static final String zdbdb_NAME_KEY = "zdbdb_NAME";
   public static final String zdbdb_DESCRIPTION_KEY = "zdbdb_DESCRIPTION";
   public static final String zdbdb_CREATEDTIME_KEY = "zdbdb_CREATEDTIME";
   public static final String zdbdb_OWNER_ZUID_KEY = "zdbdb_OWNER_ZUID";
   public static final String zdbdb_STATUS_KEY = "zdbdb_STATUS";
   public static final String zdbdb_LASTMODIFIEDTIME_KEY = "zdbdb_LASTMODIFIEDTIME";
   public static final String zdbdb_MODIFIEDBY_ZUID_KEY = "zdbdb_MODIFIEDBY_ZUID";
   public static final String zdbdb_ISPUBLIC_KEY = "zdbdb_ISPUBLIC";
   public static final String zdbdb_ISFEATURED_KEY = "zdbdb_ISFEATURED";
   public static final String zdbdb_ISLISTED_KEY = "zdbdb_ISLISTED";
   public static final String zdbdb_LASTCONFIGMODTIME_KEY = "zdbdb_LASTCONFIGMODTIME";
   public static final String t_DBID_KEY = "t_DBID";
   public static final String zdbdb_CREATEDBYSERVICE_KEY = "zdbdb_CREATEDBYSERVICE";
   public static final String zdbdb_DOMAINID_KEY = "zdbdb_DOMAINID";
   public static final String zdbdb_ENCRYPTED_COPYDBKEY_KEY = "zdbdb_ENCRYPTED_COPYDBKEY";
   public static final String zdbdb_ZSOID_KEY = "zdbdb_ZSOID";
   /**
    * These positions follow the select list exactly. Adding, removing or reordering a column in
    * TEMPLATE_QUERY shifts every later index, so the constants and the query must change together.
    */
   public static final int zdbdb_ID = 0;
   public static final int zdbdb_NAME = 1;
   public static final int zdbdb_DESCRIPTION = 2;
   public static final int zdbdb_CREATEDTIME = 3;
   public static final int zdbdb_OWNER_ZUID = 4;
   public static final int zdbdb_STATUS = 5;
   public static final int zdbdb_LASTMODIFIEDTIME = 6;
   public static final int zdbdb_MODIFIEDBY_ZUID = 7;
   public static final int zdbdb_ISPUBLIC = 8;
   public static final int zdbdb_ISFEATURED = 9;
   public static final int zdbdb_ISLISTED = 10;
   public static final int zdbdb_LASTCONFIGMODTIME = 11;
   /**
    * Position 12 reads t.DBID. Because of the join condition, it equals zdbdb.ID when a
    * ZDBDBTemplates row exists and is null otherwise.
    */
   public static final int t_DBID = 12;
   public static final int zdbdb_CREATEDBYSERVICE = 13;
   public static final int zdbdb_DOMAINID = 14;
   public static final int zdbdb_ENCRYPTED_COPYDBKEY = 15;
   public static final int zdbdb_ZSOID = 16;
   
   public static class ARGS
   {
      public static final String DBID = "DBID";
      public static final String DBID_TYPE = "LONG";
   }
}
