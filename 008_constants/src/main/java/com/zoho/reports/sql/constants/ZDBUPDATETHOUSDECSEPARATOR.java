/*
 * Fills in thousand and decimal separator symbols for one view's ZDBViewColumn rows, joined to
 * ZDBColumn by COLUMNID. A row qualifies only when both symbols are still 0 and the column's
 * SUBTYPE is 4, 5, 6, 8 or 18.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETHOUSDECSEPARATOR {
    /**
     * Rows where either symbol is already non-zero are skipped, so earlier settings are kept. The
     * join-then-SET form is MySQL multi-table update syntax; the _PGSQL class expresses the same
     * update with FROM.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBViewColumn zdbvc inner join ZDBColumn zdbc on zdbvc.COLUMNID = zdbc.ID set zdbvc.THOUSANDSEPSYMBOL = ${THOUSANDSEPSYMBOL:LONG} , zdbvc.DECIMALSEPSYMBOL = ${DECIMALSEPSYMBOL:LONG} where zdbvc.THOUSANDSEPSYMBOL = 0 and zdbvc.DECIMALSEPSYMBOL = 0 and  zdbc.SUBTYPE in ( 4,5,6,8,18 ) and zdbvc.VIEWID= ${VIEWID:LONG};";
    public static final String DUMMY_QUERY = "Update ZDBViewColumn zdbvc inner join ZDBColumn zdbc on zdbvc.COLUMNID = zdbc.ID set zdbvc.THOUSANDSEPSYMBOL = 1 , zdbvc.DECIMALSEPSYMBOL = 1 where zdbvc.THOUSANDSEPSYMBOL = 0 and zdbvc.DECIMALSEPSYMBOL = 0 and  zdbc.SUBTYPE in ( 4,5,6,8,18 ) and zdbvc.VIEWID= 1;";
    public static final String QUERY_NAME = "ZDBUpdateThousDecSeparator";

    public static class ARGS {
       public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
        public static final String THOUSANDSEPSYMBOL = "THOUSANDSEPSYMBOL";
        public static final String THOUSANDSEPSYMBOL_TYPE = "LONG";
        public static final String DECIMALSEPSYMBOL = "DECIMALSEPSYMBOL";
        public static final String DECIMALSEPSYMBOL_TYPE = "LONG";
    }
}
