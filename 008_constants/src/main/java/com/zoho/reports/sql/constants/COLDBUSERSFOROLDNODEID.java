/*
 * Holds the named query listing the CUSTOMER_ZUID of every ColDBCustomer row that uses a given
 * node as its default or fallback.
 */
package com.zoho.reports.sql.constants;

public class COLDBUSERSFOROLDNODEID
{
    public static final String QUERY_NAME="ColDBUsersForOldNodeId";
    /**
     * The single NODE_ID argument fills both slots.
     */
    public static final String TEMPLATE_QUERY="select CUSTOMER_ZUID from ColDBCustomer where DEFAULT_NODE_ID=${NODE_ID:STRING} OR FALLBACK_NODE_ID=${NODE_ID:STRING};";
    public static class ARGS 
    {
        public static final String NODE_ID = "NODE_ID";
        public static final String NODE_ID_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="select CUSTOMER_ZUID from ColDBCustomer where DEFAULT_NODE_ID=STRING_NODE_ID OR FALLBACK_NODE_ID=STRING_NODE_ID;";

    /**
     * Zero-based position of CUSTOMER_ZUID in the select list; the key is the column's name.
     */
    public static final int CUSTOMER_ZUID = 0;
    public static final String CUSTOMER_ZUID_KEY = "CUSTOMER_ZUID";

}
