/*
 * Defines a query that reads STARTID from the SQGeneration row whose ID equals the LONG USERID
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSTARTID
{

    public static final String QUERY_NAME = "ZDBGetUserStartID";

    public static class ARGS
    {

        public static final String USERID = "USERID";

        public static final String USERID_TYPE = "LONG";

    }

    public static final String TEMPLATE_QUERY = "Select STARTID From SQGeneration where ID=${USERID:LONG}";

    public static final String DUMMY_QUERY = "Select STARTID From SQGeneration where ID=1";

    /**
     * STARTID is the only selected column, at index 0.
     */
    public static final int STARTID = 0;

    public static final String STARTID_KEY = "STARTID";
}
