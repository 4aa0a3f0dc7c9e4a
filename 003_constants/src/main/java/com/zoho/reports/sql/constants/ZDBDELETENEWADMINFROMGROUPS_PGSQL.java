/*
 * Holds the _pgsql-named entry for removing the new owner's ZUID from the group members of
 * databases in the old owner's ZSOID; its template text is the same delete c join form as the
 * ZDBDeleteNewAdminFromGroups template.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETENEWADMINFROMGROUPS_PGSQL{
	 public static class ARGS 
    {
        /**
         * Both this ZUID and OLD_OWNER_ZSOID must match; groups and databases are never deleted.
         */
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
        public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
        public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteNewAdminFromGroups_pgsql";public static final String TEMPLATE_QUERY = "delete c from  ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID=c.GROUPID           where a.ZSOID=${OLD_OWNER_ZSOID:LONG} and c.ZUID=${NEW_OWNER_ZUID:LONG}";public static final String DUMMY_QUERY = "delete c from  ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID=c.GROUPID           where a.ZSOID=1 and c.ZUID=1";}
