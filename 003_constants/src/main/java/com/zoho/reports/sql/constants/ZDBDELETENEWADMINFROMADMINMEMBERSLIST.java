/*
 * Removes the new owner's ZUID from the admin-member lists of every database in the old owner's
 * ZSOID; delete b drops only ZDBDBAdminMembers rows, with no STATUS filter on the databases.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETENEWADMINFROMADMINMEMBERSLIST{
	 public static class ARGS 
    {
        /**
         * A row is removed only when its ZUID equals this value and its database belongs to
         * OLD_OWNER_ZSOID.
         */
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
        public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";
        public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteNewAdminFromAdminMembersList";public static final String TEMPLATE_QUERY = "delete b from ZDBDatabase a      inner join ZDBDBAdminMembers b on a.ID=b.DBID       where a.ZSOID=${OLD_OWNER_ZSOID:LONG} and b.ZUID=${NEW_OWNER_ZUID:LONG}";public static final String DUMMY_QUERY = "delete b from ZDBDatabase a      inner join ZDBDBAdminMembers b on a.ID=b.DBID       where a.ZSOID=1 and b.ZUID=1";}
