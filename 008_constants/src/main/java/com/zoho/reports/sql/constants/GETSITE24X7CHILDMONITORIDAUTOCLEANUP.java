/*
 * Defines a query whose table and both column names are supplied as STRING arguments. It selects
 * the child monitor id column for rows whose monitor id column is in the COLVALUE array.
 */
package com.zoho.reports.sql.constants;

public class GETSITE24X7CHILDMONITORIDAUTOCLEANUP {
    public static final String QUERY_NAME = "GetSite24x7ChildMonitorIdAutoCleanUp";
    public static final String TEMPLATE_QUERY = "select ${CHILDMONITORIDCOL:STRING} from ${TABLENAME:STRING} where ${MONITORIDCOL:STRING} in (${COLVALUE:OBJECT_ARRAY})";
    /**
     * Each STRING token becomes STRING_ plus its name, and the OBJECT_ARRAY token becomes
     * "1","2","3".
     */
    public static final String DUMMY_QUERY = "select STRING_CHILDMONITORIDCOL from STRING_TABLENAME where STRING_MONITORIDCOL in (\"1\",\"2\",\"3\")";
    public static class ARGS
    {
        public static final String COLVALUE = "COLVALUE";
        public static final String COLVALUE_TYPE = "OBJECT_ARRAY";
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String MONITORIDCOL = "MONITORIDCOL";
        public static final String MONITORIDCOL_TYPE = "STRING";
        public static final String CHILDMONITORIDCOL = "CHILDMONITORIDCOL";
        public static final String CHILDMONITORIDCOL_TYPE = "STRING";
    }
    /**
     * The single key is the select item as written in the dummy text, not the column name bound at
     * run time.
     */
    public static final int STRING_CHILDMONITORIDCOL = 0;
	public static final String STRING_CHILDMONITORIDCOL_KEY = "STRING_CHILDMONITORIDCOL";
}
