/*
 * Stores a MySQL join update that stamps a new modification time on the views that use given
 * columns. ARGS lists COLIDS and MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMODTIMEFORANALYSISVIEWS {
    
    public static final String QUERY_NAME = "ZDBUpdateModTimeForAnalysisViews";
    
    /**
     * A ZDBDBObject row is updated when its ID is a VIEWID in ZAViewColInst for any listed
     * COLUMN_ID and its STATUS is 1. That row gets MODTIME in both LASTDESIGNMODTIME and
     * LASTCONFIGMODTIME. A view that uses several listed columns still ends with that same single
     * value.
     */
    public static final String TEMPLATE_QUERY = "update ZAViewColInst zavci inner join ZDBDBObject dbobj on zavci.VIEWID = dbobj.ID set dbobj.LASTDESIGNMODTIME=${MODTIME:LONG},dbobj.LASTCONFIGMODTIME=${MODTIME:LONG} where zavci.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1";
    
    /**
     * Filled form: MODTIME is 1 and COLIDS is 1,2,3.
     */
    public static final String DUMMY_QUERY = "update ZAViewColInst zavci inner join ZDBDBObject dbobj on zavci.VIEWID = dbobj.ID set dbobj.LASTDESIGNMODTIME=1,dbobj.LASTCONFIGMODTIME=1 where zavci.COLUMN_ID in (1,2,3) and dbobj.STATUS = 1";
    
    public static class ARGS
    {
        
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
        
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
        
    }
}
