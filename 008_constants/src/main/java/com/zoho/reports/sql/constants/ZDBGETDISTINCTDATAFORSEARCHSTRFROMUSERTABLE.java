/*
 * Selects the values of one column of a named table whose upper-cased text matches a LIKE pattern,
 * one row per distinct binary value, sorted the same way. TABLENAME, COLNAME and DATA fill the
 * STRING markers, and COLNAME is used four times.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDISTINCTDATAFORSEARCHSTRFROMUSERTABLE {
    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String DATA = "DATA";
        public static final String DATA_TYPE = "STRING";
        public static final String COLNAME = "COLNAME";
        public static final String COLNAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDistinctDataForSearchStrFromUserTable";
    /**
     * The column side passes through upper(), so only an upper-case DATA pattern can match
     * letters, and any % wildcard has to be inside DATA.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAME:STRING} from ${TABLENAME:STRING} where upper(${COLNAME:STRING}) like '${DATA:STRING}' group by BINARY (${COLNAME:STRING})  order by BINARY (${COLNAME:STRING})";
    public static final String DUMMY_QUERY = "select STRING_COLNAME from STRING_TABLENAME where upper(STRING_COLNAME) like 'STRING_DATA' group by BINARY (STRING_COLNAME)  order by BINARY (STRING_COLNAME)";
    public static final int STRING_COLNAME = 0;
    public static final String STRING_COLNAME_KEY = "STRING_COLNAME";
}
