/*
 * Holds the _pgsql-named form of the admin-member delete for one ZSOID; its filter on ZSOID,
 * STATUS 1 databases, ZUIDS and EMAILIDS with ZUID -10 is the same, while DELETE FROM names
 * ZDBDBAdminMembers itself and USING joins the alias zda to ZDBDatabase.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELADMINUSERSFORAUSER_PGSQL{
	 public static class ARGS 
    {
        /**
         * Matched against zda.ZUID with no email condition.
         */
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String EMAILIDS = "EMAILIDS";
        /**
         * Items are single-quoted in the IN list and tested only on rows with ZUID -10.
         */
        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDelAdminUsersForAUser_pgsql";public static final String TEMPLATE_QUERY = "DELETE FROM ZDBDBAdminMembers USING ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zdb ON zda.DBID=zdb.ID where zdb.ZSOID=${ZSOID:LONG} AND zdb.STATUS=1 AND ((zda.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and zda.ZUID=-10) OR zda.ZUID IN (${ZUIDS:NUMBER_ARRAY}))";public static final String DUMMY_QUERY = "DELETE FROM ZDBDBAdminMembers USING ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zdb ON zda.DBID=zdb.ID where zdb.ZSOID=1 AND zdb.STATUS=1 AND ((zda.EMAILID IN ('1','2','3') and zda.ZUID=-10) OR zda.ZUID IN (1,2,3))";}
