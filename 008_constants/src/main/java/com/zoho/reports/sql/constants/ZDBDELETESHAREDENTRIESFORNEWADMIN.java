/*
 * Holds a delete template that removes view permissions granted to NEW_OWNER_ZUID on objects
 * inside databases owned by OLD_OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESHAREDENTRIESFORNEWADMIN {

    public static final String QUERY_NAME="ZDBDeleteSharedEntriesforNewAdmin";
    /**
     * Databases a join objects b by DBID, and objects join permissions c by OBJID. Only c's rows
     * are deleted, and rows whose SHAREDBY is -1 are kept.
     */
    public static final String TEMPLATE_QUERY="delete c from ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID " +
    "     inner join ZDBViewPermission c on b.ID=c.OBJID " + 
    "     where a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and c.SHAREDTO=${NEW_OWNER_ZUID:LONG} and c.SHAREDBY !=-1";
    public static final String DUMMY_QUERY="delete c from ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID " +
    "     inner join ZDBViewPermission c on b.ID=c.OBJID " + 
    "     where a.OWNER_ZUID=1 and c.SHAREDTO=1 and c.SHAREDBY !=-1";
    public static class ARGS {     
        public static final String OLD_OWNER_ZUID="OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE="LONG";
        public static final String NEW_OWNER_ZUID="NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE="LONG";

    }
}
