/*
 * Names a delete of all ZDBUserProps rows for one USER_ZUID. No other column is filtered, so every
 * row stored under that ID is removed at once.
 */
package com.zoho.reports.sql.constants;

public class ZADELETEALLUSERPROPS
    {
        public static final String QUERY_NAME = "ZADeleteAllUserProps";
        public static final String TEMPLATE_QUERY = "delete from ZDBUserProps where USER_ZUID=${USER_ZUID:LONG}";
        public static final String DUMMY_QUERY = "delete from ZDBUserProps where USER_ZUID=1";
        
        public static class ARGS
        {
            public static final String USER_ZUID = "USER_ZUID";
            public static final String USER_ZUID_TYPE = "LONG";
        }
        
    }
