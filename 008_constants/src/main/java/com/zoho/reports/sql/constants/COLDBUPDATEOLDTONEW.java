/*
 * Holds the named update that replaces one node with another in a customer's ColDBCustomer row, in
 * the default and fallback slots alike.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEOLDTONEW
{
    public static final String QUERY_NAME="ColDBUpdateOldToNew";
    /**
     * Each CASE replaces a slot only when it equals OLD_NODE_ID. For example, with old 5, new 9
     * and slots 5 and 7, the row becomes 9 and 7. All three slots are typed STRING yet left
     * unquoted.
     */
    public static final String TEMPLATE_QUERY="update ColDBCustomer set DEFAULT_NODE_ID= case when DEFAULT_NODE_ID=${OLD_NODE_ID:STRING} then ${NEW_NODE_ID:STRING} else DEFAULT_NODE_ID end, FALLBACK_NODE_ID=case when FALLBACK_NODE_ID=${OLD_NODE_ID:STRING} then ${NEW_NODE_ID:STRING} else FALLBACK_NODE_ID  end where CUSTOMER_ZUID=${ZUID:STRING};";
    public static class ARGS 
    {
        public static final String OLD_NODE_ID = "OLD_NODE_ID";
        public static final String OLD_NODE_ID_TYPE="STRING";

        public static final String NEW_NODE_ID = "NEW_NODE_ID";
        public static final String NEW_NODE_ID_TYPE="STRING";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="update ColDBCustomer set DEFAULT_NODE_ID= case when DEFAULT_NODE_ID=STRING_OLD_NODE_ID then STRING_NEW_NODE_ID else DEFAULT_NODE_ID end, FALLBACK_NODE_ID=case when FALLBACK_NODE_ID=STRING_OLD_NODE_ID then STRING_NEW_NODE_ID else FALLBACK_NODE_ID  end where CUSTOMER_ZUID=STRING_ZUID;";
}
