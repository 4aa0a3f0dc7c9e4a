/*
 * Names the same IN-list delete as ZADelDBAllowedIP, aimed at ZDBDBIPConfig instead, with the same
 * DBIDS marker typed NUMBER_ARRAY.
 */
package com.zoho.reports.sql.constants;

public class ZADELDBIPCONFIG
    {
        public static final String QUERY_NAME = "ZADelDBIPConfig";
        public static final String TEMPLATE_QUERY = "delete from ZDBDBIPConfig where DBID IN (${DBIDS:NUMBER_ARRAY})";
        public static final String DUMMY_QUERY = "delete from ZDBDBIPConfig where DBID IN (1,2,3)";
        
        public static class ARGS
        {
            public static final String DBIDS = "DBIDS";
            public static final String DBIDS_TYPE = "NUMBER_ARRAY";
        }
        
    }
