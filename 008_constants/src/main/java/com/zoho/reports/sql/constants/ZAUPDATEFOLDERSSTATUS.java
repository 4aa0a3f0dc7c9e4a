/*
 * Defines a MySQL batch upsert into ZDBFolder in which one OBJECT_2D_ARRAY argument supplies every
 * row, and rows whose key already exists get their status, modifier and modified time overwritten.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEFOLDERSSTATUS {
   public static final String QUERY_NAME = "ZAUpdateFoldersStatus";
   /**
    * FOLDERINFO stands for the whole values list, so each inner array must give FOLDERID,
    * FOLDERSTATUS, MODIFIEDBY and LASTMODIFIEDTIME in that column order, and values(col) reads the
    * incoming row's value.
    */
   public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME) values ${FOLDERINFO:OBJECT_2D_ARRAY} on duplicate key update FOLDERSTATUS=values(FOLDERSTATUS), MODIFIEDBY=values(MODIFIEDBY),LASTMODIFIEDTIME=values(LASTMODIFIEDTIME)";
   public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME) values (1,'one'),(2,'two') on duplicate key update FOLDERSTATUS=values(FOLDERSTATUS), MODIFIEDBY=values(MODIFIEDBY),LASTMODIFIEDTIME=values(LASTMODIFIEDTIME)";

   public static class ARGS {
      public static final String FOLDERINFO = "FOLDERINFO";
      public static final String FOLDERINFO_TYPE = "OBJECT_2D_ARRAY";
   }
}
