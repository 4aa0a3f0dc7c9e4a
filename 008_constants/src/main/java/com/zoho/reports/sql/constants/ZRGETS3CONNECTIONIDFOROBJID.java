/*
 * Defines a query that returns the S3CONNECTIONID stored in ZDBImportProps for one object, bound
 * through the LONG placeholder OBJID. DUMMY_QUERY uses 1, and the single result column sits at
 * index 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETS3CONNECTIONIDFOROBJID
{
    public static final String QUERY_NAME = "ZRGetS3ConnectionIDforObjid";
    public static final String TEMPLATE_QUERY = "Select S3CONNECTIONID from ZDBImportProps where OBJID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "Select S3CONNECTIONID from ZDBImportProps where OBJID=1";

    public static final int S3CONNECTIONID=0;
    public static final String S3CONNECTIONID_KEY="S3CONNECTIONID";

    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }
}
