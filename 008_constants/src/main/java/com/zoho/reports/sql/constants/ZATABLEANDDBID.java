/*
 * Holds a select that takes a column id, follows ColumnDetails to its ZDBTable and then to that
 * table's ZDBDBObject, and returns the object's ID and DBID.
 */
package com.zoho.reports.sql.constants;

public class ZATABLEANDDBID {

    public static final String QUERY_NAME = "ZATableAndDBId";
    public static final String TEMPLATE_QUERY = "select dbobj.ID , dbobj.DBID from ColumnDetails cd inner join ZDBTable zdt on zdt.ID=cd.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID where  cd.COLUMN_ID=${COLUMNID:LONG}";
    public static final String DUMMY_QUERY = "select dbobj.ID , dbobj.DBID from ColumnDetails cd inner join ZDBTable zdt on zdt.ID=cd.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID where  cd.COLUMN_ID=1";

    public static class ARGS {
        public static final String COLUMNID = "COLUMNID";
        public static final String COLUMNID_TYPE = "LONG";
    
    }

    /**
     * Result positions follow the select list order: 0 for dbobj.ID and 1 for dbobj.DBID, each
     * paired with a key string.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";

    public static final int dbobj_DBID = 1;
    public static final String dbobj_DBID_KEY = "dbobj_DBID";

}
