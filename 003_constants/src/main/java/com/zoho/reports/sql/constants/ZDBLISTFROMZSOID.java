/*
 * Lists every ZDBDatabase row for one ZSOID with six columns: ID, NAME, CREATEDTIME, STATUS,
 * CREATEDBYSERVICE and LASTDDLMODTIME. ARGS names the single LONG argument, DUMMY_QUERY replaces
 * it with 1, and the int and _KEY pairs locate each column.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTFROMZSOID {
        public static final String QUERY_NAME = "ZDBListFromZSOID";
        public static class ARGS{
                public static final String ZSOID = "ZSOID";
                public static final String ZSOID_TYPE = "LONG";
                
        }
        /**
         * No STATUS filter is applied, so rows of every STATUS value for the ZSOID come back, in
         * no set order.
         */
        public static final String TEMPLATE_QUERY = "select ID,NAME,CREATEDTIME,STATUS,CREATEDBYSERVICE,LASTDDLMODTIME from ZDBDatabase where ZSOID=${ZSOID:LONG}";
        public static final String DUMMY_QUERY = "select ID,NAME,CREATEDTIME,STATUS,CREATEDBYSERVICE,LASTDDLMODTIME from ZDBDatabase where ZSOID=1";
        /**
         * Indexes 0 to 5 follow the select list. The keys carry no alias prefix because the select
         * list uses none.
         */
        public static final int ID = 0;
        public static final String ID_KEY = "ID";
        public static final int NAME = 1;
        public static final String NAME_KEY = "NAME";
        public static final int CREATEDTIME = 2;
        public static final String CREATEDTIME_KEY = "CREATEDTIME";
        public static final int STATUS = 3;
        public static final String STATUS_KEY = "STATUS";
        public static final int CREATEDBYSERVICE = 4;
        public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
        public static final int LASTDDLMODTIME = 5;
        public static final String LASTDDLMODTIME_KEY = "LASTDDLMODTIME";
        
}
