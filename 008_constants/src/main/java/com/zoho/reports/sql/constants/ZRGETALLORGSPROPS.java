/*
 * Holds the query that lists every property name and value stored in ZROrgProps for one ZSOID,
 * with its column positions, result keys and single LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLORGSPROPS {
    
    public static final String QUERY_NAME="ZRGetAllOrgsProps";

    public static final String TEMPLATE_QUERY="select PROPNAME , PROPVALUE from ZROrgProps where ZSOID=${ZSOID:LONG}";

    public static final String DUMMY_QUERY="select PROPNAME , PROPVALUE from ZROrgProps where ZSOID=1";

    /**
     * PROPNAME is read at index 0 and PROPVALUE at index 1. A ZSOID with no stored properties
     * yields no rows.
     */
    public static final int PROPNAME=0;
    public static final int PROPVALUE=1;

    public static final String PROPNAME_KEY="PROPNAME";
    public static final String PROPVALUE_KEY="PROPVALUE";
    
    public static class ARGS {
        public static final String ZSOID="ZSOID";
        public static final String ZSOID_TYPE="LONG";
    }
}
