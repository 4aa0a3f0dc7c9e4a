/*
 * Describes a query that returns display_name from iamaccount for the account whose zaid equals
 * the ORGID argument.
 */
package com.zoho.reports.sql.constants;

    public class ZDBGETORGNAME{
        public static final String QUERY_NAME = "ZDBGetOrgName";
        /**
         * The LONG placeholder is unquoted, so it appears as a bare numeric literal. The dummy
         * text shows 1 in that slot, and display_name comes back at index 0.
         */
        public static final String TEMPLATE_QUERY = "select display_name from iamaccount where zaid=${ORGID:LONG}";
        public static final String DUMMY_QUERY = "select display_name from iamaccount where zaid=1";
    
        public static class ARGS{
            public static final String ORGID = "ORGID";
            public static final String ORGID_TYPE = "LONG";
        }
    
        public static final int display_name = 0;
        public static final String display_name_KEY = "display_name";
    
    }
