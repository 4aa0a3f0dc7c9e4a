/*
 * Lists the instance URLs of the connectors attached to a DBID that are not deleted. It does this
 * by joining SNowDBInfo to ConnectorDBInfo on CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class SNOWGETIMPINSTANCES
{
    public final static String QUERY_NAME = "SNowGetImpInstances";
    /**
     * DBID and DELETESTATUS are unqualified, so each resolves to whichever joined table holds it;
     * only rows with DELETESTATUS 0 are returned.
     */
    public final static String TEMPLATE_QUERY = "Select INSTANCEURL from SNowDBInfo sn inner join ConnectorDBInfo cdi on sn.CONNDBINFOID = cdi.CONNDBINFOID where DBID = ${DBID:LONG} AND DELETESTATUS = 0";
    public final static String DUMMY_QUERY = "Select INSTANCEURL from SNowDBInfo sn inner join ConnectorDBInfo cdi on sn.CONNDBINFOID = cdi.CONNDBINFOID where DBID = 1 AND DELETESTATUS = 0";

    public final static int INSTANCEURL = 0;
    public final static String INSTANCEURL_KEY = "INSTANCEURL";

    public static class ARGS
    {
        public final static String DBID = "DBID";
        public final static String DBID_TYPE = "LONG";
    }

}
