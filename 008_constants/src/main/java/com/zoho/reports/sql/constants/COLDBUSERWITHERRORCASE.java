/*
 * Holds the named query listing customers whose default and fallback nodes are exactly the old and
 * the new node, in either order.
 */
package com.zoho.reports.sql.constants;

public class COLDBUSERWITHERRORCASE
{
    public static final String QUERY_NAME="ColDBUserWithErrorCase";
    /**
     * AND binds tighter than OR, so this reads as (default=old and fallback=new) or (default=new
     * and fallback=old). With old 5 and new 9, it matches 5/9 and 9/5 but not 5/5.
     */
    public static final String TEMPLATE_QUERY="select CUSTOMER_ZUID from ColDBCustomer where DEFAULT_NODE_ID=${OLD_NODE_ID:STRING} and FALLBACK_NODE_ID=${NEW_NODE_ID:STRING} OR DEFAULT_NODE_ID=${NEW_NODE_ID:STRING} and FALLBACK_NODE_ID=${OLD_NODE_ID:STRING};";
    public static class ARGS
    {
        public static final String OLD_NODE_ID = "OLD_NODE_ID";
        public static final String OLD_NODE_ID_TYPE="STRING";

        public static final String NEW_NODE_ID = "NEW_NODE_ID";
        public static final String NEW_NODE_ID_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="select CUSTOMER_ZUID from ColDBCustomer where DEFAULT_NODE_ID=STRING_OLD_NODE_ID and FALLBACK_NODE_ID=STRING_NEW_NODE_ID OR DEFAULT_NODE_ID=STRING_NEW_NODE_ID and FALLBACK_NODE_ID=STRING_OLD_NODE_ID;";

    /**
     * Zero-based position of the only selected column.
     */
    public static final int CUSTOMER_ZUID = 0;
    public static final String CUSTOMER_ZUID_KEY = "CUSTOMER_ZUID";

}
