/*
 * Holds a delete template that clears all ZDBReportFunction rows of one report. The LONG argument
 * is named OBJID but is compared with the REPORTID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEREPORTFUNCTIONS {

    public static final String QUERY_NAME="ZDBDeleteReportFunctions";
    public static final String TEMPLATE_QUERY="delete from ZDBReportFunction where REPORTID=${OBJID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBReportFunction where REPORTID=1";
    public static class ARGS {     
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";

    }
}
