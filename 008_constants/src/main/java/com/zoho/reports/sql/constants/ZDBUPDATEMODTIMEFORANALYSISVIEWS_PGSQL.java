/*
 * PostgreSQL form of the view modification-time stamp. ZDBDBObject rows reached through
 * ZAViewColInst for the given columns get MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMODTIMEFORANALYSISVIEWS_PGSQL {
    
    public static final String QUERY_NAME = "ZDBUpdateModTimeForAnalysisViews_pgsql";
    
    /**
     * UPDATE ... FROM joins ZAViewColInst on VIEWID = ZDBDBObject.ID. Both time columns take the
     * single MODTIME value, and only objects with STATUS 1 that are linked to a column in COLIDS
     * change.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBObject set LASTDESIGNMODTIME=${MODTIME:LONG},LASTCONFIGMODTIME=${MODTIME:LONG} from  ZAViewColInst zavci where zavci.VIEWID = ZDBDBObject.ID and zavci.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and STATUS = 1";
    
    /**
     * Filled form: MODTIME is 1 and COLIDS is 1,2,3.
     */
    public static final String DUMMY_QUERY = "update ZDBDBObject set LASTDESIGNMODTIME=1,LASTCONFIGMODTIME=1 from  ZAViewColInst zavci where zavci.VIEWID = ZDBDBObject.ID and zavci.COLUMN_ID in (1,2,3) and STATUS = 1";
    
    public static class ARGS
    {
        
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
        
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
        
    }
}
