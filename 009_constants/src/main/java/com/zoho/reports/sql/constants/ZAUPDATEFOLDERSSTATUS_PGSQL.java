/*
 * The PostgreSQL form of the same ZDBFolder upsert, with the batch of rows coming from one
 * two-dimensional array argument.
 */
package com.zoho.reports.sql.constants;

    public class ZAUPDATEFOLDERSSTATUS_PGSQL{
        public static final String QUERY_NAME = "ZAUpdateFoldersStatus_pgsql";
        /**
         * A conflict on FOLDERID updates status, modifier and time from EXCLUDED, which is the row
         * that was rejected, while DBID keeps its stored value. The conflict target has to match a
         * unique constraint or primary key on FOLDERID.
         */
        public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME,DBID) values ${FOLDERINFO:OBJECT_2D_ARRAY} on conflict (FOLDERID) do update set FOLDERSTATUS=EXCLUDED.FOLDERSTATUS,MODIFIEDBY=EXCLUDED.MODIFIEDBY, LASTMODIFIEDTIME=EXCLUDED.LASTMODIFIEDTIME";
        public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME,DBID) values (1,'one'),(2,'two') on conflict (FOLDERID) do update set FOLDERSTATUS=EXCLUDED.FOLDERSTATUS,MODIFIEDBY=EXCLUDED.MODIFIEDBY, LASTMODIFIEDTIME=EXCLUDED.LASTMODIFIEDTIME";
    
        public static class ARGS{
            public static final String FOLDERINFO = "FOLDERINFO";
            public static final String FOLDERINFO_TYPE = "OBJECT_2D_ARRAY";
        }
    
    }
