/*
 * Drops a table's primary key and adds a new one over the PRIMARYKEY column list in one ALTER
 * TABLE. The new key is named TABLENAME plus _PK, so SALES gives SALES_PK. No result columns are
 * read.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDROPANDADDPKQRYFORTABLE {
    public static class ARGS {
        public static final String PRIMARYKEY = "PRIMARYKEY";
        public static final String PRIMARYKEY_TYPE = "STRING";
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDropAndADDPKQryForTable";
    public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} DROP PRIMARY KEY, ADD PRIMARY KEY ${TABLENAME:STRING}_PK (${PRIMARYKEY:STRING})";
    public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME DROP PRIMARY KEY, ADD PRIMARY KEY STRING_TABLENAME_PK (STRING_PRIMARYKEY)";
}
