/*
 * Holds a query that looks up the OBJID of the ZDBTable row whose ID equals the TABLEID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJID {

    public static class ARGS {

        /**
         * Replace with the Variable value
         * 
         * Parameter: TABLEID
         * Internal Name: TABLEID
         * DataType: LONG
         */
        public static final String TABLEID = "TABLEID";
        public static final String TABLEID_TYPE = "LONG";

    }

    public static final String QUERY_NAME = "ZDBGetObjId" ;
    /**
     * The query returns no row when no table has that ID.
     */
    public static final String TEMPLATE_QUERY = "select OBJID from ZDBTable where ID = ${TABLEID:LONG}" ;
    public static final String DUMMY_QUERY = "select OBJID from ZDBTable where ID = 1" ;
    
    /**
     * OBJID is the only result column, at index 0.
     */
    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";
   
}
