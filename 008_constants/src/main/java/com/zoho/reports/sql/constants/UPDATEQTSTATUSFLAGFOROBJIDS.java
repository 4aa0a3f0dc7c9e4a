/*
 * Bulk form of UPDATEQTSTATUSFLAG that sets QTSTATUSFLAG to 2 for every listed ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEQTSTATUSFLAGFOROBJIDS {
    public static final String QUERY_NAME = "UpdateQtStatusFlagForObjIds";
    /**
     * QRYTBLIDS is a NUMBER_ARRAY expanded inside IN (...), shown as 1,2,3 in the sample.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable SET QTSTATUSFLAG=2 WHERE ID in (${QRYTBLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable SET QTSTATUSFLAG=2 WHERE ID in (1,2,3)";

    public static class ARGS
    {
        public static final String QRYTBLIDS = "QRYTBLIDS";
        public static final String QRYTBLIDS_TYPE = "NUMBER_ARRAY";
    }
}
