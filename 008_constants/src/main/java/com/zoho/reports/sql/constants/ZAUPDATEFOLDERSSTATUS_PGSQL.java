/*
 * PostgreSQL form of the batch folder-status upsert, writing many ZDBFolder rows from one
 * OBJECT_2D_ARRAY argument in a single statement.
 */
package com.zoho.reports.sql.constants;

public class ZAUPDATEFOLDERSSTATUS_PGSQL {
   public static final String QUERY_NAME = "ZAUpdateFoldersStatus_pgsql";
   /**
    * Conflicts are found on FOLDERID, which needs a unique index, and EXCLUDED holds the row that
    * failed to insert, so FOLDERSTATUS, MODIFIEDBY and LASTMODIFIEDTIME take the new values while
    * FOLDERID stays.
    */
   public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME) values ${FOLDERINFO:OBJECT_2D_ARRAY} on conflict (FOLDERID) do update set FOLDERSTATUS=EXCLUDED.FOLDERSTATUS,MODIFIEDBY=EXCLUDED.MODIFIEDBY, LASTMODIFIEDTIME=EXCLUDED.LASTMODIFIEDTIME";
   public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME) values (1,'one'),(2,'two') on conflict (FOLDERID) do update set FOLDERSTATUS=EXCLUDED.FOLDERSTATUS,MODIFIEDBY=EXCLUDED.MODIFIEDBY, LASTMODIFIEDTIME=EXCLUDED.LASTMODIFIEDTIME";

   public static class ARGS {
      public static final String FOLDERINFO = "FOLDERINFO";
      public static final String FOLDERINFO_TYPE = "OBJECT_2D_ARRAY";
   }
}
