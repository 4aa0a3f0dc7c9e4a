/*
 * Lists up to 100 values of one column from a named table. Grouping and ordering use BINARY, so
 * values that differ only in case stay separate rows. TABLENAME and COLNAME fill the STRING
 * markers, and the value sits at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDISTINCTDATAFROMUSERTABLE {
    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String COLNAME = "COLNAME";
        public static final String COLNAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDistinctDataFromUserTable";
    public static final String TEMPLATE_QUERY = "select ${COLNAME:STRING} from ${TABLENAME:STRING}  group by BINARY (${COLNAME:STRING})  order by BINARY (${COLNAME:STRING}) limit 100";
    public static final String DUMMY_QUERY = "select STRING_COLNAME from STRING_TABLENAME  group by BINARY (STRING_COLNAME)  order by BINARY (STRING_COLNAME) limit 100";
    public static final int STRING_COLNAME = 0;
    public static final String STRING_COLNAME_KEY = "STRING_COLNAME";
}
