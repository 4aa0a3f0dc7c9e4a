/*
 * Holds a delete template that removes ZDBDBShareInfo entries of NEW_OWNER_ZUID for shared
 * databases owned by OLD_OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDINFOENTRIESFORNEWADMIN {

    public static final String QUERY_NAME="ZDBDeleteSharedInfoEntriesForNewAdmin";
    /**
     * Every filter sits in the inner join's ON clause, and there is no WHERE. Only b's rows are
     * deleted, so ZDBSharedDatabase rows stay.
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
