/*
 * Switches text alignment in ZDBViewColumn for the given column ids and view ids, but only where
 * the current ALIGNMENT equals OLDALIGN.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETEXTFORMAT {
    /**
     * The CASE rewrites rows with any other alignment with their own value, so they stay
     * unchanged. For example, OLDALIGN left and ALIGNMENT right moves left to right and keeps
     * center as it is. Both id lists are NUMBER_ARRAY, shown as 1,2,3 in the dummy.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewColumn set ALIGNMENT = case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end where COLUMNID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBViewColumn set ALIGNMENT = case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end where COLUMNID in (1,2,3) and VIEWID in (1,2,3)";
    public static final String QUERY_NAME = "ZDBUpdateTextFormat";

    public static class ARGS {
       public static final String ALIGNMENT = "ALIGNMENT";
        public static final String ALIGNMENT_TYPE = "STRING";
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "NUMBER_ARRAY";
        public static final String OLDALIGN = "OLDALIGN";
        public static final String OLDALIGN_TYPE = "STRING";
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}
