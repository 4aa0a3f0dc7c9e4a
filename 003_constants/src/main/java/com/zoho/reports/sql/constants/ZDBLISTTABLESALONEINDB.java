/*
 * Lists the ID and display name of ZDBDBObject rows in one DBID that have TYPE 0 and STATUS 1,
 * together with the owning database's ZSOID. ARGS names the single LONG argument, and DUMMY_QUERY
 * replaces it with 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTTABLESALONEINDB {
        public static final String QUERY_NAME = "ZDBListTablesAloneInDB";
        public static class ARGS{
                public static final String DBID = "DBID";
                public static final String DBID_TYPE = "LONG";
                
        }
        /**
         * The inner join on ZDBDatabase adds db.ZSOID to every row, so the same value repeats for
         * each object. A DBID with no database row returns nothing.
         */
        public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.ZSOID from ZDBDBObject dbobj inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.DBID=${DBID:LONG} and dbobj.TYPE=0 and dbobj.STATUS=1";
        public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.ZSOID from ZDBDBObject dbobj inner join ZDBDatabase db on db.ID = dbobj.DBID where dbobj.DBID=1 and dbobj.TYPE=0 and dbobj.STATUS=1";
        /**
         * Positions 0 to 2 follow the select order, and the keys keep the dbobj and db aliases as
         * prefixes.
         */
        public static final int dbobj_ID = 0;
        public static final String dbobj_ID_KEY = "dbobj_ID";
        public static final int dbobj_DISPLAYNAME = 1;
        public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
        public static final int db_ZSOID = 2;
        public static final String db_ZSOID_KEY = "db_ZSOID";
        
}
