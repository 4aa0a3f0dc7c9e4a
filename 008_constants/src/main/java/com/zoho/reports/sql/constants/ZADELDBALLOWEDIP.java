/*
 * Names a delete of each ZDBDBAllowedIP row whose DBID is in the supplied list. DBIDS is a
 * NUMBER_ARRAY marker placed inside IN ( ), so three IDs give IN (1,2,3).
 */
package com.zoho.reports.sql.constants;

public class ZADELDBALLOWEDIP
    {
        public static final String QUERY_NAME = "ZADelDBAllowedIP";
        public static final String TEMPLATE_QUERY = "delete from ZDBDBAllowedIP where DBID IN (${DBIDS:NUMBER_ARRAY})";
        public static final String DUMMY_QUERY = "delete from ZDBDBAllowedIP where DBID IN (1,2,3)";
        
        public static class ARGS
        {
            public static final String DBIDS = "DBIDS";
            public static final String DBIDS_TYPE = "NUMBER_ARRAY";
        }
        
    }
