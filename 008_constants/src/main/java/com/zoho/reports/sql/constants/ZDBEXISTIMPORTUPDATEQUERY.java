/*
 * Holds the named MySQL-style multi-table UPDATE template. It rewrites a column of a temporary
 * table to the key column of the matching row in a reference table. Its five identifier arguments
 * are listed in ARGS as STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXISTIMPORTUPDATEQUERY {

    public static final String QUERY_NAME = "ZDBExistImportUpdateQuery";

    /**
     * Because of the LEFT JOIN, temp rows with no match in RT are set to NULL. For example, a
     * value 'East' matching RT.REFCOLNAME 'East' with REFPKCOLNAME 7 becomes 7. TEMPTABLENAME
     * fills three slots.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ${TEMPTABLENAME:STRING} LEFT JOIN ${REFTABLENAME:STRING} RT ON ${TEMPTABLENAME:STRING}.${TEMPTABLECOL:STRING} = RT.${REFCOLNAME:STRING} SET ${TEMPTABLENAME:STRING}.${TEMPTABLECOL:STRING} = RT.${REFPKCOLNAME:STRING}";

    public static final String DUMMY_QUERY = "UPDATE STRING_TEMPTABLENAME LEFT JOIN STRING_REFTABLENAME RT ON X=Y.STRING_TEMPTABLECOL = RT.STRING_REFCOLNAME SET STRING_TEMPTABLENAME.STRING_TEMPTABLECOL = RT.STRING_REFPKCOLNAME";

    public static class ARGS {

        public static final String REFPKCOLNAME = "REFPKCOLNAME";
        public static final String REFPKCOLNAME_TYPE = "STRING";

        public static final String REFCOLNAME = "REFCOLNAME";
        public static final String REFCOLNAME_TYPE = "STRING";

        public static final String TEMPTABLECOL = "TEMPTABLECOL";
        public static final String TEMPTABLECOL_TYPE = "STRING";

        public static final String REFTABLENAME = "REFTABLENAME";
        public static final String REFTABLENAME_TYPE = "STRING";

        public static final String TEMPTABLENAME = "TEMPTABLENAME";
        public static final String TEMPTABLENAME_TYPE = "STRING";

    }
}
