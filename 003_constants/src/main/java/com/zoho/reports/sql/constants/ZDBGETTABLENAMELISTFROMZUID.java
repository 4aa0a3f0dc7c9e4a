/*
 * Lists every table whose owning object has type 0 or 6 across all databases under one ZSOID. It
 * returns the table name, the object type, the table id and the database id. The caller binds only
 * ZSOID and reads columns 0 through 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLENAMELISTFROMZUID {
    public static final String QUERY_NAME = "ZDBGetTableNameListFromZUID";

    /**
     * The chain runs from TableDetails through ZDBTable and ZDBDBObject to ZDBDatabase, all with
     * inner joins, so a table missing any link in this chain is left out.
     */
    public static final String TEMPLATE_QUERY = "SELECT td.TABLE_NAME,zdo.TYPE,zt.ID,zdo.DBID  FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE in (0,6) AND zd.ZSOID = ${ZSOID:LONG}" ;
    public static final String DUMMY_QUERY = "SELECT td.TABLE_NAME,zdo.TYPE,zt.ID,zdo.DBID  FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE in (0,6) AND zd.ZSOID = 1" ;

    public static class ARGS
    {
        public static final String ZSOID ="ZSOID";
        public static final String ZSOID_TYPE ="LONG";
    }

    public static final int td_TABLE_NAME = 0;
    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    /**
     * Because of the TYPE IN (0,6) filter, this column holds only 0 or 6.
     */
    public static final int zdo_TYPE = 1;
    public static final String zdo_TYPE_KEY = "zdo_TYPE";
    /**
     * zt.ID equals td.TABLE_ID through the first join.
     */
    public static final int zt_ID = 2;
    public static final String zt_ID_KEY = "zt_ID";
    public static final int zdo_DBID = 3;
    public static final String zdo_DBID_KEY = "zdo_DBID";
}
