/*
 * Holds a named MySQL-style upsert of one row into ZRSCardImageInfo, with five LONG arguments
 * bound by name.
 */
package com.zoho.reports.sql.constants;

public class ZRSCARDIMAGEINFOADDITION{
    public static final String QUERY_NAME = "ZRSCardImageInfoAddition";
    /**
     * There is no column list, so the values map to the table's own column order, and ZUID, DBID,
     * VIEWID, DFSID, VIEWLASTMOD must match it. DFSID and VIEWLASTMOD each appear twice, and one
     * argument fills both places.
     */
    public static final String TEMPLATE_QUERY ="INSERT INTO ZRSCardImageInfo values (${ZUID:LONG}, ${DBID:LONG}, ${VIEWID:LONG}, ${DFSID:LONG}, ${VIEWLASTMOD:LONG}) ON DUPLICATE KEY UPDATE    DFSID = ${DFSID:LONG}, VIEWLASTMOD=${VIEWLASTMOD:LONG}";
    public static final String DUMMY_QUERY ="INSERT INTO ZRSCardImageInfo values (1, 1, 1, 1, 1) ON DUPLICATE KEY UPDATE    DFSID = 1, VIEWLASTMOD=1";
    public static class ARGS{
        //-- START ZRSCARDIMAGEINFOADDITION GLOBAL_PLACEHOLDER
        public static final String DFSID = "DFSID"; 
        public static final String DFSID_TYPE = "LONG"; 
        public static final String DBID = "DBID"; 
        public static final String DBID_TYPE = "LONG"; 
        public static final String VIEWID = "VIEWID"; 
        public static final String VIEWID_TYPE = "LONG"; 
        public static final String ZUID = "ZUID"; 
        public static final String ZUID_TYPE = "LONG"; 
        public static final String VIEWLASTMOD = "VIEWLASTMOD"; 
        public static final String VIEWLASTMOD_TYPE = "LONG"; 
        //-- END ZRSCARDIMAGEINFOADDITION GLOBAL_PLACEHOLDER
    }
}
