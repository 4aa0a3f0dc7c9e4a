/*
 * Holds a parameterless query that lists the default node, fallback node and customer ZUID of
 * every ColDBCustomer row, with each result column's position and name.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETALLCUSTOMERDETAILS {
public static final String QUERY_NAME = "ColDBGetAllCustomerDetails";
public static final String TEMPLATE_QUERY = "select DEFAULT_NODE_ID, FALLBACK_NODE_ID,CUSTOMER_ZUID from ColDBCustomer;";

public static final String DUMMY_QUERY = "select DEFAULT_NODE_ID, FALLBACK_NODE_ID,CUSTOMER_ZUID from ColDBCustomer;";
 /**
  * Empty because the query has no placeholders to fill.
  */
 public static class ARGS 
             { 
             }
    /**
     * Positions are zero-based and follow the select list, so CUSTOMER_ZUID at 2 is the third
     * column.
     */
    public static final int DEFAULT_NODE_ID = 0;
public static final String DEFAULT_NODE_ID_KEY = "DEFAULT_NODE_ID";
    public static final int FALLBACK_NODE_ID = 1;
public static final String FALLBACK_NODE_ID_KEY = "FALLBACK_NODE_ID";
    public static final int CUSTOMER_ZUID = 2;
public static final String CUSTOMER_ZUID_KEY = "CUSTOMER_ZUID";
}
