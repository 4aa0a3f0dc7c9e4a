/*
 * Defines the same customer list as COLDBGETCUSTOMERLIST, but converts ASSIGNED_TIME with
 * to_timestamp rather than from_unixtime. It takes no parameters and gives each result column's
 * zero-based position and name.
 */
package com.zoho.reports.sql.constants;

public class COLDBGETCUSTOMERLIST_PGSQL {
public static final String QUERY_NAME = "COLDBGetCustomerList_pgsql";
/**
 * ASSIGNED_TIME is divided by 1000 because to_timestamp takes seconds, so a stored 1500000000000
 * becomes 1500000000 and comes back as a timestamp.
 */
public static final String TEMPLATE_QUERY = "Select CUSTOMER_ZUID,to_timestamp(ASSIGNED_TIME/1000) as ASSIGNED_TIME,ASSIGNED_BY,DEFAULT_NODE_ID,FALLBACK_NODE_ID,STATUS_FLAG from ColDBCustomer";

public static final String DUMMY_QUERY = "Select CUSTOMER_ZUID,to_timestamp(ASSIGNED_TIME/1000) as ASSIGNED_TIME,ASSIGNED_BY,DEFAULT_NODE_ID,FALLBACK_NODE_ID,STATUS_FLAG from ColDBCustomer";
 public static class ARGS 
             { 
             }
    /**
     * Positions follow the select list and match COLDBGETCUSTOMERLIST's, so STATUS_FLAG at 5 is
     * the last column.
     */
    public static final int CUSTOMER_ZUID = 0;
public static final String CUSTOMER_ZUID_KEY = "CUSTOMER_ZUID";
    public static final int ASSIGNED_TIME = 1;
public static final String ASSIGNED_TIME_KEY = "ASSIGNED_TIME";
    public static final int ASSIGNED_BY = 2;
public static final String ASSIGNED_BY_KEY = "ASSIGNED_BY";
    public static final int DEFAULT_NODE_ID = 3;
public static final String DEFAULT_NODE_ID_KEY = "DEFAULT_NODE_ID";
    public static final int FALLBACK_NODE_ID = 4;
public static final String FALLBACK_NODE_ID_KEY = "FALLBACK_NODE_ID";
    public static final int STATUS_FLAG = 5;
public static final String STATUS_FLAG_KEY = "STATUS_FLAG";
}
