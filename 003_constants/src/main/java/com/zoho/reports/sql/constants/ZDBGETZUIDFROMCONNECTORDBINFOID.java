/*
 * Reads ZUID from ConnectorDBInfo for one CONNDBINFOID and keeps the template, sample query and
 * result position as constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZUIDFROMCONNECTORDBINFOID {
        public static final String QUERY_NAME = "ZDBGetZUIDFromConnectorDBInfoID";
        public static class ARGS{
                public static final String CONNDBINFOID = "CONNDBINFOID";
                public static final String CONNDBINFOID_TYPE = "LONG";
                
        }
        public static final String TEMPLATE_QUERY = "select cdi.ZUID from ConnectorDBInfo cdi where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
        public static final String DUMMY_QUERY = "select cdi.ZUID from ConnectorDBInfo cdi where cdi.CONNDBINFOID = 1";
        /**
         * The alias cdi prefixes the key because the select list qualifies the column with it. The
         * value is at position 0.
         */
        public static final int cdi_ZUID = 0;
        public static final String cdi_ZUID_KEY = "cdi_ZUID";
        
}
