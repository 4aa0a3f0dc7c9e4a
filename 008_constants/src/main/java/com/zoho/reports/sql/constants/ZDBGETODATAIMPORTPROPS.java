/*
 * Constants for a single-row read of the import settings stored in ZDBODataImportProps for one
 * OBJID, with an index and key for each of its twelve selected columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETODATAIMPORTPROPS {
    public static final String QUERY_NAME = "ZDBGetODataImportProps";

    /**
     * The index constants below are tied to this column order, so adding or reordering a column
     * here means renumbering every index after it.
     */
    public static final String TEMPLATE_QUERY = "select OBJID,FILETYPE,QUERYURL,IMPORTTYPE,MATCHCOLS,DATEFORMAT,ONIMPERROR,FAILURECOUNT,CANADDNEWCOLUMN,SCHFAILUREWARNMAILCOUNT,ISAUTHENTICATED,CONNECTIONID from ZDBODataImportProps where OBJID=${OBJID:LONG}";

    public static final String DUMMY_QUERY = "select OBJID,FILETYPE,QUERYURL,IMPORTTYPE,MATCHCOLS,DATEFORMAT,ONIMPERROR,FAILURECOUNT,CANADDNEWCOLUMN,SCHFAILUREWARNMAILCOUNT,ISAUTHENTICATED,CONNECTIONID from ZDBODataImportProps where OBJID=1";

    public static class ARGS {
        /**
         * This OBJID names the argument, while the int OBJID below names result column 0; they
         * live in separate scopes and do not clash.
         */
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    /**
     * Example: QUERYURL is the third selected column, so its index is 2; CONNECTIONID, last of
     * twelve, is 11.
     */
    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";
    public static final int FILETYPE = 1;
    public static final String FILETYPE_KEY = "FILETYPE";
    public static final int QUERYURL = 2;
    public static final String QUERYURL_KEY = "QUERYURL";
    public static final int IMPORTTYPE = 3;
    public static final String IMPORTTYPE_KEY = "IMPORTTYPE";
    public static final int MATCHCOLS = 4;
    public static final String MATCHCOLS_KEY = "MATCHCOLS";
    public static final int DATEFORMAT = 5;
    public static final String DATEFORMAT_KEY = "DATEFORMAT";
    public static final int ONIMPERROR = 6;
    public static final String ONIMPERROR_KEY = "ONIMPERROR";
    public static final int FAILURECOUNT = 7;
    public static final String FAILURECOUNT_KEY = "FAILURECOUNT";
    public static final int CANADDNEWCOLUMN = 8;
    public static final String CANADDNEWCOLUMN_KEY = "CANADDNEWCOLUMN";
    public static final int SCHFAILUREWARNMAILCOUNT = 9;
    public static final String SCHFAILUREWARNMAILCOUNT_KEY = "SCHFAILUREWARNMAILCOUNT";
    public static final int ISAUTHENTICATED = 10;
    public static final String ISAUTHENTICATED_KEY = "ISAUTHENTICATED";
    public static final int CONNECTIONID = 11;
    public static final String CONNECTIONID_KEY = "CONNECTIONID";

}
