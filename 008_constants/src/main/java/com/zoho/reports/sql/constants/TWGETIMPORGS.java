/*
 * Describes a select of BASEURL from TWConnectorExtn joined to ConnectorDBInfo on CONNDBINFOID,
 * keeping rows for one DBID whose DELETESTATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class TWGETIMPORGS {
    public static final String QUERY_NAME = "TWGetImpOrgs";

    public static final String TEMPLATE_QUERY = "Select BASEURL from TWConnectorExtn tw inner join ConnectorDBInfo cdi on tw.CONNDBINFOID = cdi.CONNDBINFOID where DBID = ${DBID:LONG} AND DELETESTATUS = 0";

    public static final String DUMMY_QUERY = "Select BASEURL from TWConnectorExtn tw inner join ConnectorDBInfo cdi on tw.CONNDBINFOID = cdi.CONNDBINFOID where DBID = 1 AND DELETESTATUS = 0";

    /**
     * Position of BASEURL in the select list, with BASEURL_KEY as its column name; both must track
     * the query text.
     */
    public static final int BASEURL = 0;
    public static final String BASEURL_KEY = "BASEURL";
    
    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

    }
   
}
