/*
 * Deletes admin-member rows of the STATUS 1 databases in one ZSOID that match either a listed ZUID
 * or, on rows whose ZUID is -10, a listed email address.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELADMINUSERSFORAUSER{
	 public static class ARGS 
    {
        /**
         * A listed ZUID matches whatever the row's email is.
         */
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String EMAILIDS = "EMAILIDS";
        /**
         * Each email is single-quoted into the IN list, as in ('1','2','3'), and matches only rows
         * whose ZUID is -10.
         */
        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDelAdminUsersForAUser";public static final String TEMPLATE_QUERY = "DELETE FROM zda USING ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zdb ON zda.DBID=zdb.ID where zdb.ZSOID=${ZSOID:LONG} AND zdb.STATUS=1 AND ((zda.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and zda.ZUID=-10) OR zda.ZUID IN (${ZUIDS:NUMBER_ARRAY}))";public static final String DUMMY_QUERY = "DELETE FROM zda USING ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zdb ON zda.DBID=zdb.ID where zdb.ZSOID=1 AND zdb.STATUS=1 AND ((zda.EMAILID IN ('1','2','3') and zda.ZUID=-10) OR zda.ZUID IN (1,2,3))";}
