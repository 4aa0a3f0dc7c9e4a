/*
 * Resolves a table from a database name and a table display name within one ZSOID. It returns the
 * object id, the physical table name, the display name, the database id and the table id. Three
 * arguments must be bound: TABLENAME and DBNAME as quoted strings and ZSOID as a LONG. Rows are
 * read by the five positions or keys below.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEIDFROMURL {
    public static final String QUERY_NAME = "ZDBGetTableIdFromURL";

    /**
     * The display-name match sits in the ON clause of the dbobj join rather than in WHERE, and
     * because the joins are inner it still removes non-matching objects. Status 1 is required on
     * both the database and the object, and dbobj.TYPE must be 0.
     */
    public static final String TEMPLATE_QUERY = "select dbobj.ID,TABLE_NAME,dbobj.DISPLAYNAME,db.ID,td.TABLE_ID from ZDBDatabase db inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='${TABLENAME:STRING}' inner join ZDBTable zdt on dbobj.ID=zdt.OBJID inner join TableDetails td on zdt.ID=td.TABLE_ID where db.NAME='${DBNAME:STRING}' and db.ZSOID=${ZSOID:LONG} and db.STATUS=1 and dbobj.STATUS=1 and dbobj.TYPE=0" ;
    /**
     * TABLENAME and DBNAME become 'STRING_TABLENAME' and 'STRING_DBNAME', and ZSOID becomes 1.
     */
    public static final String DUMMY_QUERY = "select dbobj.ID,TABLE_NAME,dbobj.DISPLAYNAME,db.ID,td.TABLE_ID from ZDBDatabase db inner join ZDBDBObject dbobj on dbobj.DBID=db.ID  and dbobj.DISPLAYNAME='STRING_TABLENAME' inner join ZDBTable zdt on dbobj.ID=zdt.OBJID inner join TableDetails td on zdt.ID=td.TABLE_ID where db.NAME='STRING_DBNAME' and db.ZSOID=1 and db.STATUS=1 and dbobj.STATUS=1 and dbobj.TYPE=0" ;

    public static class ARGS
    {
        public static final String TABLENAME ="TABLENAME";
        public static final String TABLENAME_TYPE ="STRING";
        public static final String DBNAME ="DBNAME";
        public static final String DBNAME_TYPE ="STRING";
        public static final String ZSOID ="ZSOID";
        public static final String ZSOID_TYPE ="LONG";
    }

    /**
     * dbobj.ID and db.ID are both named ID, so only the alias prefix in their keys, dbobj_ID and
     * db_ID, and positions 0 and 3 tell them apart.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    /**
     * TABLE_NAME is unqualified in the select list, so its key has no alias prefix.
     */
    public static final int TABLE_NAME = 1;
    public static final String TABLE_NAME_KEY = "TABLE_NAME";
    public static final int dbobj_DISPLAYNAME = 2;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int db_ID = 3;
    public static final String db_ID_KEY = "db_ID";
    /**
     * td.TABLE_ID equals the ZDBTable id through the join zdt.ID=td.TABLE_ID.
     */
    public static final int td_TABLE_ID = 4;
    public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
}
