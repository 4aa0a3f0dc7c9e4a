/*
 * Names a MySQL multi-table update that copies a column's DISPLAY_NAME into DISPLAY_JOIN of the
 * active relations using it. A ZDBTableRelInfo row is touched only when its STATUS is 1, a
 * ZDBRelColInfo row links it to a column, and that column's COLUMN_ID is in COLUMN_IDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEJOINBYCOLID {

    public static final String QUERY_NAME = "ZDBUpdateJoinByColId";


    /**
     * COLUMN_IDS is a NUMBER_ARRAY, filled in the sample as 1,2,3 inside the parentheses.
     * LASTMODIFIEDTIME is set on every matched relation.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBTableRelInfo ri  "
            + " inner join ZDBRelColInfo rci on ri.ID = rci.RelationID "
            + " and ri.STATUS = 1 "
            + " inner join ColumnDetails cd on rci.ColumnID = cd.COLUMN_ID "
            + "   set ri.DISPLAY_JOIN = cd.DISPLAY_NAME,ri.LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where cd.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "Update ZDBTableRelInfo ri  "
            + " inner join ZDBRelColInfo rci on ri.ID = rci.RelationID "
            + " and ri.STATUS = 1 "
            + " inner join ColumnDetails cd on rci.ColumnID = cd.COLUMN_ID "
            + "   set ri.DISPLAY_JOIN = cd.DISPLAY_NAME,ri.LASTMODIFIEDTIME=1 where cd.COLUMN_ID in (1,2,3)";

    public static class ARGS {
        public static final String COLUMN_IDS = "COLUMN_IDS";
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
    }

}
