/*
 * Holds the named SQL template that sets STATUS on a batch of ZDBQueryTable rows, with its
 * placeholder names and types in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBENABLEORDISABLEQT {
    public static final String QUERY_NAME = "ZDBEnableOrDisableQT";
    /**
     * STATUS != skips rows already in the target state, so the update count covers only rows that
     * change. Rows whose STATUS is NULL are also left alone.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable SET STATUS = ${STATUS:BOOLEAN} WHERE ID IN (${QRYTBLIDS:NUMBER_ARRAY}) AND STATUS != ${STATUS:BOOLEAN}";
    public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable SET STATUS = true WHERE ID IN (1,2,3) AND STATUS != true";

    public static class ARGS {

        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "BOOLEAN";
        public static final String QRYTBLIDS = "QRYTBLIDS";
        public static final String QRYTBLIDS_TYPE = "NUMBER_ARRAY";

    }
}
