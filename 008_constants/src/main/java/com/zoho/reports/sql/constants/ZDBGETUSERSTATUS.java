/*
 * Defines a query that returns the STATUS of ZDBUserList rows for one owner and a single ZAID.
 * Users are matched by email or by user ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSTATUS
{
    public static final String QUERY_NAME = "ZDBGetUserStatus";

    public static class ARGS
    {

        public static final String ZUIDS = "ZUIDS";

        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

        public static final String OWNER_ZUID = "OWNER_ZUID";

        public static final String OWNER_ZUID_TYPE = "LONG";

        public static final String EMAILIDS = "EMAILIDS";

        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

        public static final String ZAID = "ZAID";

        public static final String ZAID_TYPE = "STRING";

    }

    /**
     * The template itself wraps the ZAID placeholder in single quotes, so its STRING value is
     * inserted without quotes of its own. The email and ZUID branches work as they do in
     * ZDBGETUSERSDETAIL.
     */
    public static final String TEMPLATE_QUERY = "SELECT STATUS FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND ((EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND USER_ZUID = -10) OR USER_ZUID IN (${ZUIDS:NUMBER_ARRAY})) AND ZAID='${ZAID:STRING}'";

    /**
     * In the sample form a STRING argument renders as STRING_ followed by the argument name.
     */
    public static final String DUMMY_QUERY = "SELECT STATUS FROM ZDBUserList WHERE OWNER_ZUID=1 AND ((EMAILID IN ('1','2','3') AND USER_ZUID = -10) OR USER_ZUID IN (1,2,3)) AND ZAID='STRING_ZAID'";

    public static final int STATUS = 0;

    public static final String STATUS_KEY = "STATUS";

}
