/*
 * Names a delete of the ZACSData rows whose CSID and DATA both equal the supplied values. ARGS
 * lists both marker names, CSID typed LONG and DATA typed STRING, matching the template.
 */
package com.zoho.reports.sql.constants;

public class ZACSDELDATA
    {
        public static final String QUERY_NAME = "ZACSDelData";
        public static final String TEMPLATE_QUERY = "delete from ZACSData where CSID = ${CSID:LONG} and DATA = '${DATA:STRING}'";
        public static final String DUMMY_QUERY = "delete from ZACSData where CSID = 1 and DATA = 'STRING_DATA'";
        
        public static class ARGS
        {
            public static final String CSID = "CSID";
            public static final String CSID_TYPE = "LONG";
            public static final String DATA = "DATA";
            public static final String DATA_TYPE = "STRING";
        }
        
    }
