/*
 * Holds a query that counts every row in ZDBDBObject, with no filter and no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJECTCOUNT {

    public static class ARGS {

    }

    public static final String QUERY_NAME = "ZDBGetObjectCount" ;
    public static final String TEMPLATE_QUERY = "select count(*) from ZDBDBObject" ;
    public static final String DUMMY_QUERY = "select count(*) from ZDBDBObject" ;
    
    /**
     * A single result column at index 0 holds the count.
     */
    public static final int count = 0;
    public static final String count_KEY = "count";
   
}
