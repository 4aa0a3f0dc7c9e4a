/*
 * PostgreSQL form of the separator update: sets THOUSANDSEPSYMBOL and DECIMALSEPSYMBOL on one
 * view's ZDBViewColumn rows. It applies only when both are 0 and the joined ZDBColumn has SUBTYPE
 * 4, 5, 6, 8 or 18.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETHOUSDECSEPARATOR_PGSQL {
    /**
     * ZDBColumn comes in through FROM and is joined by COLUMNID = zdbc.ID in WHERE. The
     * unqualified column names refer to ZDBViewColumn, the update target. Unlike the MySQL form,
     * this SQL has no trailing semicolon.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBViewColumn set THOUSANDSEPSYMBOL = ${THOUSANDSEPSYMBOL:LONG} , DECIMALSEPSYMBOL = ${DECIMALSEPSYMBOL:LONG} from ZDBColumn zdbc where COLUMNID = zdbc.ID  and THOUSANDSEPSYMBOL = 0 and DECIMALSEPSYMBOL = 0 and  zdbc.SUBTYPE in ( 4,5,6,8,18 ) and VIEWID= ${VIEWID:LONG}";
    public static final String DUMMY_QUERY = "Update ZDBViewColumn set THOUSANDSEPSYMBOL = 1 , DECIMALSEPSYMBOL = 1 from ZDBColumn zdbc where COLUMNID = zdbc.ID  and THOUSANDSEPSYMBOL = 0 and DECIMALSEPSYMBOL = 0 and  zdbc.SUBTYPE in ( 4,5,6,8,18 ) and VIEWID= 1";
    public static final String QUERY_NAME = "ZDBUpdateThousDecSeparator_pgsql";

    public static class ARGS {
       public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
        public static final String THOUSANDSEPSYMBOL = "THOUSANDSEPSYMBOL";
        public static final String THOUSANDSEPSYMBOL_TYPE = "LONG";
        public static final String DECIMALSEPSYMBOL = "DECIMALSEPSYMBOL";
        public static final String DECIMALSEPSYMBOL_TYPE = "LONG";
    }
}
