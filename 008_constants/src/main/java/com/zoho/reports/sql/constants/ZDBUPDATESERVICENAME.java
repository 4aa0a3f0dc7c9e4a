/*
 * Holds one SQL update that sets the creating service name of the ZDBDatabase row with a given ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESERVICENAME
{
    /**  * update query having DBID , SERVICE  - $placeholder </br>
     * update ZDBDatabase set CREATEDBYSERVICE="STRING_SERVICE"  where ID=1 - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateServiceName";
    /**
     * The service name is wrapped in double quotes, which are escaped in the Java string. The
     * other templates here use single quotes.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDatabase set CREATEDBYSERVICE=\"${SERVICE:STRING}\"  where ID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBDatabase set CREATEDBYSERVICE=\"STRING_SERVICE\"  where ID=1";

    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String SERVICE = "SERVICE";
        public static final String SERVICE_TYPE = "STRING";
    }
}
