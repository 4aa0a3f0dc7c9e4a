/*
 * Holds a query that lists the id and display name of each object with STATUS 1 in one database,
 * DBID, together with the id of the ZDBTable row linked to it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJECTINFO {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: DBID
         * Internal Name: DBID
         * DataType: LONG
         */
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }

    public static final String QUERY_NAME = "ZDBGetObjectInfo" ;
    /**
     * Because this is an inner join, an object with no ZDBTable row is left out. An object with
     * more than one linked table appears once per table.
     */
    public static final String TEMPLATE_QUERY = "select obj.ID, obj.DISPLAYNAME,t.ID from ZDBDBObject obj join ZDBTable t on t.OBJID = obj.ID  where obj.DBID  = ${DBID:LONG} and obj.STATUS = 1" ;
    public static final String DUMMY_QUERY = "select obj.ID, obj.DISPLAYNAME,t.ID from ZDBDBObject obj join ZDBTable t on t.OBJID = obj.ID  where obj.DBID  = 1 and obj.STATUS = 1" ;
    
    /**
     * Indexes are obj_ID 0, obj_DISPLAYNAME 1 and t_ID 2.
     */
    public static final int obj_ID = 0;
    public static final String obj_ID_KEY = "obj_ID";
    public static final int obj_DISPLAYNAME = 1;
    public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
    public static final int t_ID = 2;
    public static final String t_ID_KEY = "t_ID";
   
}
