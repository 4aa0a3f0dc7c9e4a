/*
 * Same time-stamp update as the joined form, written with update ... from, so ZACriteria is
 * matched through the where clause instead of an inner join.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMTIMEFORAVIEWS_CRIT_PGSQL {

    public static final String QUERY_NAME = "ZDBUpdateMTimeForAViews_Crit_pgsql";
    /**
     * MODTIME appears twice, so both modification times receive the same value; COLIDS expands
     * inside the in list, as 1,2,3 shows in the dummy.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBObject set LASTDESIGNMODTIME=${MODTIME:LONG},LASTCONFIGMODTIME=${MODTIME:LONG} from  ZACriteria zac where zac.VIEWID = ID and zac.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and STATUS = 1";

    public static final String DUMMY_QUERY = "update ZDBDBObject set LASTDESIGNMODTIME=1,LASTCONFIGMODTIME=1 from  ZACriteria zac where zac.VIEWID = ID and zac.COLUMN_ID in (1,2,3) and STATUS = 1";

    public static class ARGS {
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";

    }
}
