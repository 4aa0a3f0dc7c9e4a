/*
 * Holds the template registered under the _pgsql query name for removing ZDBDBShareInfo entries of
 * NEW_OWNER_ZUID in shared databases owned by OLD_OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDINFOENTRIESFORNEWADMIN_PGSQL {

    public static final String QUERY_NAME="ZDBDeleteSharedInfoEntriesForNewAdmin_pgsql";
    /**
     * Its SQL text uses the same join-based "delete b from ..." form as the non-suffixed class,
     * with every filter in the ON clause.
     */
    public static final String TEMPLATE_QUERY="delete b from ZDBSharedDatabase a inner join ZDBDBShareInfo b on a.ID=b.DBID " + 
    "       and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and b.ZUID=${NEW_OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY="delete b from ZDBSharedDatabase a inner join ZDBDBShareInfo b on a.ID=b.DBID " + 
    "       and a.OWNER_ZUID=1 and b.ZUID=1";
    public static class ARGS {     
        public static final String OLD_OWNER_ZUID="OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE="LONG";
        public static final String NEW_OWNER_ZUID="NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE="LONG";

    }
}
