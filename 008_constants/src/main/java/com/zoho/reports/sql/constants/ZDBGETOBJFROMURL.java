/*
 * Holds a query that finds an object from three values: a database name, a view display name and
 * the owner's ZUID. It returns the object's id, display name, database id, type and description.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJFROMURL {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: OWNER_ZUID
         * Internal Name: OWNER_ZUID
         * DataType: LONG
         */
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";

        /**
         * Replace with the Variable value
         * 
         * Parameter: VIEWNAME
         * Internal Name: VIEWNAME
         * DataType: STRING
         */
        public static final String VIEWNAME = "VIEWNAME";
        public static final String VIEWNAME_TYPE = "STRING";

        /**
         * Replace with the Variable value
         * 
         * Parameter: DBNAME
         * Internal Name: DBNAME
         * DataType: STRING
         */
        public static final String DBNAME = "DBNAME";
        public static final String DBNAME_TYPE = "STRING";

    }

    public static final String QUERY_NAME = "ZDBGetObjFromURL" ;
    /**
     * The database must match on NAME and OWNER_ZUID, and both the database and the object must
     * have STATUS 1. VIEWNAME and DBNAME are placed inside single quotes as STRING values. If
     * nothing matches, the query returns no rows. If more than one live object shares the same
     * display name in that database, each of them is returned.
     */
    public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.ID,dbobj.TYPE,dbobj.DESCRIPTION  from ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='${VIEWNAME:STRING}'  where db.NAME='${DBNAME:STRING}' and db.OWNER_ZUID=${OWNER_ZUID:LONG} and db.STATUS=1 and dbobj.STATUS=1" ;
    /**
     * Each string argument becomes 'STRING_' followed by its argument name, and OWNER_ZUID becomes
     * 1.
     */
    public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,db.ID,dbobj.TYPE,dbobj.DESCRIPTION  from ZDBDatabase db  inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='STRING_VIEWNAME'  where db.NAME='STRING_DBNAME' and db.OWNER_ZUID=1 and db.STATUS=1 and dbobj.STATUS=1" ;
    
    /**
     * The column order differs from ZDBGetObjDetails: db_ID sits at index 2 here, and type and
     * description follow it at 3 and 4.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int db_ID = 2;
    public static final String db_ID_KEY = "db_ID";
    public static final int dbobj_TYPE = 3;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    public static final int dbobj_DESCRIPTION = 4;
    public static final String dbobj_DESCRIPTION_KEY = "dbobj_DESCRIPTION";
   
}
