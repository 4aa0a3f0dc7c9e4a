/*
 * Holds one named SQL read of admin members for a DBID: a template with a ${DBID:LONG}
 * placeholder, the same query with the literal 1, and each selected column's zero-based position
 * and key.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_DATABASEADMINS
{
    public static final String QUERY_NAME = "ZRCache_DatabaseAdmins"; 
    public static final String TEMPLATE_QUERY = "select EMAILID, ZUID, ZAID from ZDBDBAdminMembers where DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "select EMAILID, ZUID, ZAID from ZDBDBAdminMembers where DBID=1";
    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";
    public static final int ZUID = 1;
    public static final String ZUID_KEY = "ZUID";
    public static final int ZAID = 2;
    public static final String ZAID_KEY = "ZAID";
    /**
     * Describes the template's one placeholder by its name and type.
     */
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
