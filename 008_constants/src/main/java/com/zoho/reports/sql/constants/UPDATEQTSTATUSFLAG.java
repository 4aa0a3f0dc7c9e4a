/*
 * Sets QTSTATUSFLAG to the fixed value 2 on the single ZDBQueryTable row whose ID equals OBJID,
 * the only argument.
 */
package com.zoho.reports.sql.constants;

public class UPDATEQTSTATUSFLAG {
    public static final String QUERY_NAME = "UpdateQtStatusFlag";
    public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable SET QTSTATUSFLAG=2 WHERE ID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable SET QTSTATUSFLAG=2 WHERE ID=1";

    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
