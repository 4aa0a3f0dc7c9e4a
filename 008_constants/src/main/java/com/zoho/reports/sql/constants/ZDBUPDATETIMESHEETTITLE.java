/*
 * Copies a name column from a base table into a title column of a timesheet table. Rows are
 * matched where the timesheet's base-id column equals the base table's id column.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETIMESHEETTITLE {
    /**
     * Every placeholder here stands for a table or column name, not a value, and none is quoted,
     * so each must be a bare identifier. The dummy shows them as STRING_TIMESHEETTABLE,
     * STRING_BASETABLE and so on. Because of the inner join, timesheet rows with no matching base
     * row are not touched.
     */
    public static final String TEMPLATE_QUERY = "update ${TIMESHEETTABLE:STRING} ts inner join ${BASETABLE:STRING} t on ts.${TSBASEIDCOLUMN:STRING} = t.${BASETABLEIDCOL:STRING} set ts.${TITLECOLUMN:STRING} = t.${BASETABLENAMECOL:STRING}";
    public static final String DUMMY_QUERY = "update STRING_TIMESHEETTABLE ts inner join STRING_BASETABLE t on ts.STRING_TSBASEIDCOLUMN = t.STRING_BASETABLEIDCOL set ts.STRING_TITLECOLUMN = t.STRING_BASETABLENAMECOL";
    public static final String QUERY_NAME = "ZDBUpdateTimesheetTitle";

    public static class ARGS {
       public static final String TSBASEIDCOLUMN = "TSBASEIDCOLUMN";
        public static final String TSBASEIDCOLUMN_TYPE = "STRING";
        public static final String TIMESHEETTABLE = "TIMESHEETTABLE";
        public static final String TIMESHEETTABLE_TYPE = "STRING";
        public static final String TITLECOLUMN = "TITLECOLUMN";
        public static final String TITLECOLUMN_TYPE = "STRING";
        public static final String BASETABLEIDCOL = "BASETABLEIDCOL";
        public static final String BASETABLEIDCOL_TYPE = "STRING";
        public static final String BASETABLENAMECOL = "BASETABLENAMECOL";
        public static final String BASETABLENAMECOL_TYPE = "STRING";
        public static final String BASETABLE = "BASETABLE";
        public static final String BASETABLE_TYPE = "STRING";
    }
}
