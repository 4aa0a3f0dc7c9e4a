/*
 * Holds a named query that counts FBPConnDBInfo rows linked to an undeleted ConnectorDBInfo row
 * for a given DBID, service and APPUSERID, along with its placeholders and the position and key of
 * its result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBCOUNTFBPCONNIDS {

    public static final String QUERY_NAME = "ZDBCountFBPConnIds";

    /**
     * The inner join leaves out FBPConnDBInfo rows that have no matching ConnectorDBInfo row. When
     * nothing matches, count still returns one row, holding 0.
     */
    public static final String TEMPLATE_QUERY ="select " + 
                                               "  count(fbdi.CONNDBINFOID) " + 
                                               "from " + 
                                               "  FBPConnDBInfo fbdi " + 
                                               "  inner join ConnectorDBInfo cdi on cdi.CONNDBINFOID = fbdi.CONNDBINFOID " + 
                                               "where " + 
                                               "  cdi.DBID = ${DBID:LONG} " + 
                                               "  and fbdi.APPUSERID = '${APPUSERID}' " + 
                                               " and cdi.DELETESTATUS = 0 " + 
                                               " and cdi.SERVICENAME = '${SERVICE:STRING}'";

    /**
     * Each placeholder is replaced by a fixed sample: 1 for DBID, STRING_SERVICE for SERVICE and
     * UNVALIDATED_APPUSERID for APPUSERID.
     */
    public static final String DUMMY_QUERY ="select " + 
                                            "  count(fbdi.CONNDBINFOID) " + 
                                            "from " + 
                                            "  FBPConnDBInfo fbdi " + 
                                            "  inner join ConnectorDBInfo cdi on cdi.CONNDBINFOID = fbdi.CONNDBINFOID " + 
                                            "where " + 
                                            "  cdi.DBID = 1 " + 
                                            "  and fbdi.APPUSERID = 'UNVALIDATED_APPUSERID' " + 
                                            " and cdi.DELETESTATUS = 0 " + 
                                            " and cdi.SERVICENAME = 'STRING_SERVICE'";

    /**
     * Position 0 is the only selected column, the count.
     */
    public static final int count_fbdi_CONNDBINFOID = 0;
    public static final String count_fbdi_CONNDBINFOID_KEY ="count_fbdi_CONNDBINFOID";

    public static class ARGS
    {

        public static final String DBID = "DBID";

        public static final String DBID_TYPE ="LONG";

        public static final String APPUSERID = "APPUSERID";

        /**
         * NOT_DEFINED matches the bare ${APPUSERID} in the template, which has no type after a
         * colon.
         */
        public static final String APPUSERID_TYPE ="NOT_DEFINED";

        public static final String SERVICE = "SERVICE";

        public static final String SERVICE_TYPE ="STRING";
    }

}
