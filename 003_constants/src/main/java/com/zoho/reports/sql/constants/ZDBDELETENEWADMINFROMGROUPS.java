/*
 * Removes the new owner's ZUID from the members of every group attached to any database in the old
 * owner's ZSOID; delete c drops only ZDBGroupMembers rows, leaving groups and databases in place.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETENEWADMINFROMGROUPS{
	 public static class ARGS 
    {
        /**
         * Rows go only when both this ZUID and OLD_OWNER_ZSOID match; no STATUS filter applies.
         */
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
        public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
        public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteNewAdminFromGroups";public static final String TEMPLATE_QUERY = "delete c from  ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID=c.GROUPID           where a.ZSOID=${OLD_OWNER_ZSOID:LONG} and c.ZUID=${NEW_OWNER_ZUID:LONG}";public static final String DUMMY_QUERY = "delete c from  ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID=c.GROUPID           where a.ZSOID=1 and c.ZUID=1";}
