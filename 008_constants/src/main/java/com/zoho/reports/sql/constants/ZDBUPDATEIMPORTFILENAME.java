/*
 * Names the update that stores PREVFILENAME for the ZDBImportProps row whose OBJID matches. ARGS
 * pairs both placeholders with the types the template declares, and DUMMY_QUERY shows them filled
 * as 'STRING_PREVFILENAME' and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEIMPORTFILENAME {

    public static final String QUERY_NAME = "ZDBUpdateImportFileName";

    public static final String TEMPLATE_QUERY = "update ZDBImportProps set PREVFILENAME = '${PREVFILENAME:STRING}' where OBJID=${OBJID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBImportProps set PREVFILENAME = 'STRING_PREVFILENAME' where OBJID=1";


    public static class ARGS {

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";


        public static final String PREVFILENAME = "PREVFILENAME";
        public static final String PREVFILENAME_TYPE = "STRING";
    }
}
