/*
 * Names a delete of all ZACSData rows for one CSID. Unlike ZACSDelData, it does not also match on
 * DATA, and its only marker is CSID, typed LONG.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELDATAORDER
    {
        public static final String QUERY_NAME = "ZACSDelDataOrder";
        public static final String TEMPLATE_QUERY = "delete from ZACSData where CSID = ${CSID:LONG}";
        public static final String DUMMY_QUERY = "delete from ZACSData where CSID = 1";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
        }
        
    }
