/*
 * Holds the delete that purges ZDBDCMExportUserInfo rows requested at or before a TIMEPERIOD
 * cutoff; the test is <=, so a row whose EXPORTREQUESTEDTIME equals the cutoff is removed too.
 */
package com.zoho.reports.sql.constants;

public class DELETEDCMEXPORTENTRIES {

    public static final String QUERY_NAME = "DeleteDCMExportEntries";

    public static final String TEMPLATE_QUERY = "delete from ZDBDCMExportUserInfo where EXPORTREQUESTEDTIME <= ${TIMEPERIOD:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBDCMExportUserInfo where EXPORTREQUESTEDTIME <= 1";

    public static  class ARGS {
        public static final String TIMEPERIOD ="TIMEPERIOD";
        public static final String TIMEPERIOD_TYPE ="LONG";
    }
}
