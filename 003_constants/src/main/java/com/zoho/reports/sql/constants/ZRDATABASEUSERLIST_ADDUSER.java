/*
 * Holds the named multi-row INSERT into ZRDatabaseUserList, taking every row's values from a
 * single 2D array argument.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_ADDUSER
{
    public static final String QUERY_NAME = "ZRDatabaseUserList_AddUser";
    /**
     * Each inner array of USERINFO becomes one parenthesised row. When a row collides with an
     * existing unique key, only STATUS is overwritten, with the incoming value.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) values ${USERINFO:OBJECT_2D_ARRAY}  ON DUPLICATE KEY update STATUS = values(STATUS)";
    public static final String DUMMY_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) values (1,'one'),(2,'two')  ON DUPLICATE KEY update STATUS = values(STATUS)";
    public static class ARGS
    {
        public static final String USERINFO = "USERINFO";
        public static final String USERINFO_TYPE = "OBJECT_2D_ARRAY";
    }
}
