/*
 * Holds the delete that purges ZDBDCMImportUserInfo rows requested at or before a TIMEPERIOD
 * cutoff; the test is <=, so a row whose IMPORTREQUESTEDTIME equals the cutoff is removed too.
 */
package com.zoho.reports.sql.constants;

public class DELETEDCMIMPORTENTRIES {

    public static final String QUERY_NAME = "DeleteDCMImportEntries";

    public static final String TEMPLATE_QUERY = "delete from ZDBDCMImportUserInfo where IMPORTREQUESTEDTIME <= ${TIMEPERIOD:LONG}" ;

    public static final String DUMMY_QUERY = "delete from ZDBDCMImportUserInfo where IMPORTREQUESTEDTIME <= 1";

    public static class ARGS {
        public static final String TIMEPERIOD ="TIMEPERIOD";
        public static final String TIMEPERIOD_TYPE ="LONG";
    }
}
