/*
 * Holds a query listing the id and JOIN_DATA of every STATUS 1 relation whose parent table belongs
 * to an object in database DBID with STATUS 1 and TYPE 0 or 6.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETRELINFOINDB
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRelInfoInDB";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select rf.ID , rf.JOIN_DATA from ZDBTableRelInfo rf inner join ZDBTable zt on zt.ID=rf.PARENT_TABLE and rf.STATUS = 1 inner join ZDBDBObject dbobj on dbobj.ID=zt.OBJID where dbobj.STATUS=1 and dbobj.TYPE in (0,6) and dbobj.DBID=${DBID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select rf.ID , rf.JOIN_DATA from ZDBTableRelInfo rf inner join ZDBTable zt on zt.ID=rf.PARENT_TABLE and rf.STATUS = 1 inner join ZDBDBObject dbobj on dbobj.ID=zt.OBJID where dbobj.STATUS=1 and dbobj.TYPE in (0,6) and dbobj.DBID=1";
    /** Column Positions. */
    public static final int rf_ID = 0;
    /**
     * Only the parent side is joined, so a relation is included whatever the database or status of
     * its child table's object.
     */
    public static final String rf_ID_KEY = "rf_ID";
    public static final int rf_JOIN_DATA = 1;
    public static final String rf_JOIN_DATA_KEY = "rf_JOIN_DATA";
    /**
     * Inner class of ZDBGETRELINFOINDB helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** db. */
        public static final String DBID = "DBID";
        /**
         * Bound as a LONG; the dummy query shows the literal 1 in its place.
         */
        public static final String DBID_TYPE = "LONG";
    }
}
