/*
 * Generic single-column update: it sets one named column to a string value on rows where another
 * named column equals a string value. The table and both column names are supplied as text.
 */
package com.zoho.reports.sql.constants;

public class SNOWUPDATEREFCOLINMODTABLE
{
    public final static String QUERY_NAME = "SNowUpdateRefColInModTable";
    /**
     * Table and column names are spliced bare, while both values sit inside single quotes, so each
     * value is stored and compared as a string literal.
     */
    public final static String TEMPLATE_QUERY = "Update ${TABLENAME:STRING} SET ${CNAME1:STRING}='${CVALUE1:STRING}' where ${WHERE_COL_NAME:STRING}='${WHERE_COL_VALUE:STRING}'";
    public final static String DUMMY_QUERY = "Update STRING_TABLENAME SET STRING_CNAME1='STRING_CVALUE1' where STRING_WHERE_COL_NAME='STRING_WHERE_COL_VALUE'";

    public static class ARGS
    {
        public final static String TABLENAME = "TABLENAME";
        public final static String TABLENAME_TYPE = "STRING";
        public final static String WHERE_COL_NAME = "WHERE_COL_NAME";
        public final static String WHERE_COL_NAME_TYPE = "STRING";
        public final static String CVALUE1 = "CVALUE1";
        public final static String CVALUE1_TYPE = "STRING";
        public final static String CNAME1 = "CNAME1";
        public final static String CNAME1_TYPE = "STRING";
        public final static String WHERE_COL_VALUE = "WHERE_COL_VALUE";
        public final static String WHERE_COL_VALUE_TYPE = "STRING";
    }

}
