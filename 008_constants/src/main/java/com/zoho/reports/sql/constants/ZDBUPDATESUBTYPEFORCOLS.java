/*
 * Sets SUBTYPE to one LONG value on every ZDBColumn row whose ID is in the COLIDS number list. The
 * dummy form shows the list filled as 1,2,3 and the LONG as 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESUBTYPEFORCOLS {
    public static final String TEMPLATE_QUERY = "update ZDBColumn set SUBTYPE=${SUBTYPE:LONG}  where ID in (${COLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBColumn set SUBTYPE=1  where ID in (1,2,3)";
    public static final String QUERY_NAME = "ZDBUpdateSubtypeForCols";

    public static class ARGS {
       public static final String SUBTYPE = "SUBTYPE";
        public static final String SUBTYPE_TYPE = "LONG";
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}
