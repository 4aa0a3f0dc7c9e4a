/*
 * Holds the named MySQL upsert template. It copies COLUMNLIST from a temporary table into an
 * existing table and applies UPDATESTR to rows that hit a duplicate key.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXISTTABLEUPDATEQUERY {

    public static final String QUERY_NAME = "ZDBExistTableUpdateQuery";

    /**
     * COLUMNLIST has no type suffix, matching its NOT_DEFINED type below. The same text fills both
     * slots, so the INSERT and SELECT column orders always line up.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ${EXISTTABLENAME:STRING} (${COLUMNLIST}) SELECT ${COLUMNLIST} FROM ${TEMPTABLENAME:STRING} T2 ON DUPLICATE KEY UPDATE ${UPDATESTR:STRING}";

    public static final String DUMMY_QUERY = "INSERT INTO STRING_EXISTTABLENAME (UNVALIDATED_COLUMNLIST) SELECT UNVALIDATED_COLUMNLIST FROM STRING_TEMPTABLENAME T2 ON DUPLICATE KEY UPDATE STRING_UPDATESTR";

    public static class ARGS {

        public static final String COLUMNLIST = "COLUMNLIST";
        public static final String COLUMNLIST_TYPE = "NOT_DEFINED";

        public static final String UPDATESTR = "UPDATESTR";
        public static final String UPDATESTR_TYPE = "STRING";

        public static final String EXISTTABLENAME = "EXISTTABLENAME";
        public static final String EXISTTABLENAME_TYPE = "STRING";

        public static final String TEMPTABLENAME = "TEMPTABLENAME";
        public static final String TEMPTABLENAME_TYPE = "STRING";

    }
}
