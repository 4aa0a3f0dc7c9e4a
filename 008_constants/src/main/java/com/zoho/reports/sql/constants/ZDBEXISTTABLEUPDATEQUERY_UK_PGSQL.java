/*
 * PostgreSQL template that copies COLUMNLIST the other way, from the existing table into the
 * temporary table. It drops rows that would break a unique constraint.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXISTTABLEUPDATEQUERY_UK_PGSQL {

    public static final String QUERY_NAME = "ZDBExistTableUpdateQuery_uk_pgsql";

    /**
     * ON CONFLICT DO NOTHING with no conflict target covers every unique constraint. Conflicting
     * rows are skipped without error and are not counted as inserted.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ${TEMPTABLENAME:STRING} (${COLUMNLIST}) SELECT ${COLUMNLIST} FROM ${EXISTTABLENAME:STRING} ON CONFLICT DO NOTHING";

    public static final String DUMMY_QUERY = "INSERT INTO STRING_TEMPTABLENAME (UNVALIDATED_COLUMNLIST) SELECT UNVALIDATED_COLUMNLIST FROM STRING_EXISTTABLENAME ON CONFLICT DO NOTHING";

    public static class ARGS {

        public static final String COLUMNLIST = "COLUMNLIST";
        public static final String COLUMNLIST_TYPE = "NOT_DEFINED";

        public static final String EXISTTABLENAME = "EXISTTABLENAME";
        public static final String EXISTTABLENAME_TYPE = "STRING";

        public static final String TEMPTABLENAME = "TEMPTABLENAME";
        public static final String TEMPTABLENAME_TYPE = "STRING";

    }
}
