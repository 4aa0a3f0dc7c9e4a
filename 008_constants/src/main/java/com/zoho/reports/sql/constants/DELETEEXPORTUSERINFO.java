/*
 * Holds the delete that removes every ZDBDCMExportUserInfo row for one ZUID, with the ARGS key and
 * the LONG type that the template's ZUID placeholder names.
 */
package com.zoho.reports.sql.constants;

public class DELETEEXPORTUSERINFO {

    public static final String QUERY_NAME = "DeleteExportUserInfo";

    public static final String TEMPLATE_QUERY = "delete from ZDBDCMExportUserInfo where ZUID = ${ZUID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBDCMExportUserInfo where ZUID = 1";

    public static class ARGS{
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
