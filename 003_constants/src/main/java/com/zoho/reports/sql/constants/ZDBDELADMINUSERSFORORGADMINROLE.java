/*
 * Deletes admin-member rows in the listed databases that match a listed ZUID or, on rows whose
 * ZUID is -10, a listed email, then appends ZAID_CRITERIA after those conditions.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELADMINUSERSFORORGADMINROLE{
	 public static class ARGS 
    {
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
        /**
         * The template gives this placeholder no type suffix and places its text as is, so it must
         * be empty or SQL that can follow the DBID condition.
         */
        public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
        public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
        /**
         * Items appear double-quoted in the sample, unlike the single-quoted EMAILIDS of the
         * per-ZSOID delete.
         */
        public static final String EMAILIDS = "EMAILIDS";
        public static final String EMAILIDS_TYPE = "OBJECT_ARRAY";
    }public static final String QUERY_NAME = "ZDBDelAdminUsersForOrgAdminRole";public static final String TEMPLATE_QUERY = "delete from  ZDBDBAdminMembers where ((EMAILID IN (${EMAILIDS:OBJECT_ARRAY}) AND ZUID=-10) OR ZUID IN (${ZUIDS:NUMBER_ARRAY})) and DBID in (${DBIDS:NUMBER_ARRAY}) ${ZAID_CRITERIA}";public static final String DUMMY_QUERY = "delete from  ZDBDBAdminMembers where ((EMAILID IN (\"1\",\"2\",\"3\") AND ZUID=-10) OR ZUID IN (1,2,3)) and DBID in (1,2,3) UNVALIDATED_ZAID_CRITERIA";}
