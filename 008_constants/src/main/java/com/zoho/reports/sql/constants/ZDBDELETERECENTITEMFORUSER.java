/*
 * Holds a delete template that removes one user's recent-item entry. Both OBJID and USER_ZUID must
 * match, so the same object stays in other users' ZDBRecentItems lists.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERECENTITEMFORUSER {

    public static final String QUERY_NAME="ZDBDeleteRecentItemForUser";
    public static final String TEMPLATE_QUERY="delete from ZDBRecentItems where OBJID =${OBJID:LONG} and USER_ZUID=${USER_ZUID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBRecentItems where OBJID =1 and USER_ZUID=1";
    public static class ARGS {     
        public static final String USER_ZUID="USER_ZUID";
        public static final String USER_ZUID_TYPE="LONG";
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";

    }
}
