/*
 * Describes an upsert into ZDBFolder that writes a batch of folder rows from one two-dimensional
 * array argument, using MySQL's on duplicate key update form.
 */
package com.zoho.reports.sql.constants;

    public class ZAUPDATEFOLDERSSTATUS{
        public static final String QUERY_NAME = "ZAUpdateFoldersStatus";
        /**
         * The placeholder stands where the VALUES row list goes, so it must expand to rows in the
         * order FOLDERID, FOLDERSTATUS, MODIFIEDBY, LASTMODIFIEDTIME, DBID. On a key clash only
         * status, modifier and time are overwritten, and DBID keeps its stored value.
         */
        public static final String TEMPLATE_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME,DBID) values ${FOLDERINFO:OBJECT_2D_ARRAY} on duplicate key update FOLDERSTATUS=values(FOLDERSTATUS), MODIFIEDBY=values(MODIFIEDBY),LASTMODIFIEDTIME=values(LASTMODIFIEDTIME)";
        public static final String DUMMY_QUERY = "insert into ZDBFolder (FOLDERID,FOLDERSTATUS,MODIFIEDBY,LASTMODIFIEDTIME,DBID) values (1,'one'),(2,'two') on duplicate key update FOLDERSTATUS=values(FOLDERSTATUS), MODIFIEDBY=values(MODIFIEDBY),LASTMODIFIEDTIME=values(LASTMODIFIEDTIME)";
    
        public static class ARGS{
            public static final String FOLDERINFO = "FOLDERINFO";
            public static final String FOLDERINFO_TYPE = "OBJECT_2D_ARRAY";
        }
    
    }
