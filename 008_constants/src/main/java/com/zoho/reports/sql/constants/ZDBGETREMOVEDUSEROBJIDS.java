package com.zoho.reports.sql.constants;

/**
 * Returns live objects in one database owned by any of ZUIDS.
 */
public class  ZDBGETREMOVEDUSEROBJIDS
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRemovedUserObjIds";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where DBID = ${DBID:LONG} and STATUS = 1 and OWNER_ZUID IN (${ZUIDS:OBJECT_ARRAY})";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select ID from ZDBDBObject where DBID = 1 and STATUS = 1 and OWNER_ZUID IN (\"1\",\"2\",\"3\")";
    /** Column Positions. */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    /**
     * Inner class of ZDBGETREMOVEDUSEROBJIDS helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** userZuIds. */
        public static final String ZUIDS = "ZUIDS";
        /**
         * OBJECT_ARRAY expands to quoted values, shown as "1","2","3" in the dummy query, unlike
         * the unquoted NUMBER_ARRAY.
         */
        public static final String ZUIDS_TYPE = "OBJECT_ARRAY";
        /** database id. */
        public static final String DBID = "DBID";
        /**
         * DBID is bound separately as a LONG.
         */
        public static final String DBID_TYPE = "LONG";
    }
}
