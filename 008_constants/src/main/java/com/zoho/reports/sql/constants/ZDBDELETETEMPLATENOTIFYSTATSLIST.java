/*
 * Holds a delete template that purges ZDBTemplateNotifyStats rows created at or before TIMEPERIOD.
 * The <= makes the bound inclusive, so with 1 a row stamped 1 is removed too.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETETEMPLATENOTIFYSTATSLIST {

    public static final String QUERY_NAME="ZDBDeleteTemplateNotifyStatsList";
    public static final String TEMPLATE_QUERY="delete from ZDBTemplateNotifyStats where TEMPLATE_CREATEDTIME <= ${TIMEPERIOD:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBTemplateNotifyStats where TEMPLATE_CREATEDTIME <= 1";
    public static class ARGS {     
        public static final String TIMEPERIOD="TIMEPERIOD";
        public static final String TIMEPERIOD_TYPE="LONG";

    }
}
