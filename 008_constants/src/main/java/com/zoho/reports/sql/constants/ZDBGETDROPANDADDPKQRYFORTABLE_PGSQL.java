/*
 * Replaces the key as a constraint pair: one statement drops the constraint named TABLENAME_PK and
 * adds a constraint of the same name over PRIMARYKEY. The DROP only matches an existing key that
 * carries exactly that derived name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDROPANDADDPKQRYFORTABLE_PGSQL {
    public static class ARGS {
        public static final String PRIMARYKEY = "PRIMARYKEY";
        public static final String PRIMARYKEY_TYPE = "STRING";
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
    }
    public static final String QUERY_NAME = "ZDBGetDropAndADDPKQryForTable_pgsql";
    public static final String TEMPLATE_QUERY = "ALTER TABLE ${TABLENAME:STRING} DROP CONSTRAINT ${TABLENAME:STRING}_PK, ADD CONSTRAINT ${TABLENAME:STRING}_PK PRIMARY KEY (${PRIMARYKEY:STRING})";
    public static final String DUMMY_QUERY = "ALTER TABLE STRING_TABLENAME DROP CONSTRAINT STRING_TABLENAME_PK, ADD CONSTRAINT STRING_TABLENAME_PK PRIMARY KEY (STRING_PRIMARYKEY)";
}
