/*
 * Holds the delete named DeleteGDocInfo, which removes the ZDBGDocInfo rows for one VIEWID, with
 * the VIEWID key and LONG type listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class DELETEGDOCINFO {

    public static final String QUERY_NAME = "DeleteGDocInfo";

    public static final String TEMPLATE_QUERY = "delete from ZDBGDocInfo where VIEWID = ${VIEWID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBGDocInfo where VIEWID = 1";

    public static class ARGS{
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
    }
}
