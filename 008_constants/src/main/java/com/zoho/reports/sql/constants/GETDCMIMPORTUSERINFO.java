/*
 * Holds a query that reads the URL, STATUS and DFSID of the ZDBDCMImportUserInfo row with the
 * given user info id.
 */
package com.zoho.reports.sql.constants;

public class GETDCMIMPORTUSERINFO 
{
    public static final String QUERY_NAME = "GetDCMImportUserInfo";
    /**
     * The select order fixes the indexes: URL is 0, STATUS is 1 and DFSID is 2. DUMMY_QUERY
     * replaces the LONG placeholder with 1.
     */
    public static final String TEMPLATE_QUERY = "select URL,STATUS,DFSID from ZDBDCMImportUserInfo where DCMIMPORTUSERINFOID = ${DCMIMPORTUSERINFOID:LONG}";
    public static final String DUMMY_QUERY = "select URL,STATUS,DFSID from ZDBDCMImportUserInfo where DCMIMPORTUSERINFOID = 1";
    public static final int URL = 0;
    public static final String URL_KEY = "URL";
    public static final int STATUS = 1;
    public static final String STATUS_KEY = "STATUS";
    public static final int DFSID = 2;
    public static final String DFSID_KEY = "DFSID";

    public static class ARGS {
        public static final String DCMIMPORTUSERINFOID = "DCMIMPORTUSERINFOID";
        public static final String DCMIMPORTUSERINFOID_TYPE = "LONG";
    }
}
