/*
 * Holds the join update that stamps both the design and config modification times of every active
 * (STATUS = 1) object whose criteria reference any of the given column ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMTIMEFORAVIEWS_CRIT {
    public static final String QUERY_NAME = "ZDBUpdateMTimeForAViews_Crit";
    /**
     * MODTIME fills both columns, so the two times always end up equal. With COLIDS 4,7, each
     * active view that has a criterion on column 4 or 7 gets stamped.
     */
    public static final String TEMPLATE_QUERY = "update ZACriteria zac inner join ZDBDBObject dbobj on zac.VIEWID = dbobj.ID set dbobj.LASTDESIGNMODTIME=${MODTIME:LONG},dbobj.LASTCONFIGMODTIME=${MODTIME:LONG} where zac.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1";
    public static final String DUMMY_QUERY = "update ZACriteria zac inner join ZDBDBObject dbobj on zac.VIEWID = dbobj.ID set dbobj.LASTDESIGNMODTIME=1,dbobj.LASTCONFIGMODTIME=1 where zac.COLUMN_ID in (1,2,3) and dbobj.STATUS = 1";

    public static class ARGS {
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";

    }
}
