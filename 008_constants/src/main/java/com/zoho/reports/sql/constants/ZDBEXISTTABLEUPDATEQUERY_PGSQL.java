/*
 * PostgreSQL form of the existing-table upsert. It copies COLUMNLIST from the temporary table into
 * the existing table and applies UPDATESTR when a row conflicts on __ZDBID.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXISTTABLEUPDATEQUERY_PGSQL {

    public static final String QUERY_NAME = "ZDBExistTableUpdateQuery_pgsql";

    /**
     * ON CONFLICT (__ZDBID) needs a unique index or constraint on __ZDBID in the target table,
     * otherwise PostgreSQL rejects the statement. UPDATESTR is spliced in as the SET list.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ${EXISTTABLENAME:STRING} (${COLUMNLIST}) SELECT ${COLUMNLIST} FROM ${TEMPTABLENAME:STRING} ON CONFLICT (__ZDBID) DO UPDATE SET ${UPDATESTR:STRING}";

    public static final String DUMMY_QUERY = "INSERT INTO STRING_EXISTTABLENAME (UNVALIDATED_COLUMNLIST) SELECT UNVALIDATED_COLUMNLIST FROM STRING_TEMPTABLENAME ON CONFLICT (__ZDBID) DO UPDATE SET STRING_UPDATESTR";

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
