/*
 * Holds the PostgreSQL form of the join-name refresh, using UPDATE ... FROM in place of inner
 * joins. Every join and filter condition moves into WHERE: STATUS = 1, the link to ZDBRelColInfo
 * by RelationID, then to ColumnDetails by ColumnID, limited to COLUMN_IDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEJOINBYCOLID_PGSQL {

    public static final String QUERY_NAME = "ZDBUpdateJoinByColId_pgsql";


    /**
     * If a relation links to several listed columns, PostgreSQL applies only one of the joined
     * rows to it, so which DISPLAY_NAME lands is not fixed.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBTableRelInfo set DISPLAY_JOIN = ColumnDetails.DISPLAY_NAME,LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} "
            +" from ZDBRelColInfo,ColumnDetails where ZDBTableRelInfo.STATUS = 1"
            + " and ZDBTableRelInfo.ID = ZDBRelColInfo.RelationID  "
            + " and ZDBRelColInfo.ColumnID = ColumnDetails.COLUMN_ID"
            + " and ColumnDetails.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "Update ZDBTableRelInfo set DISPLAY_JOIN = ColumnDetails.DISPLAY_NAME,LASTMODIFIEDTIME=1 "
            +" from ZDBRelColInfo,ColumnDetails where ZDBTableRelInfo.STATUS = 1"
            + " and ZDBTableRelInfo.ID = ZDBRelColInfo.RelationID  "
            + " and ZDBRelColInfo.ColumnID = ColumnDetails.COLUMN_ID"
            + " and ColumnDetails.COLUMN_ID in (1,2,3)";

    public static class ARGS {
        public static final String COLUMN_IDS = "COLUMN_IDS";
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
    }

}
