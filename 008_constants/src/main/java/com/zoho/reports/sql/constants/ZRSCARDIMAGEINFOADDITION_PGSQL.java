/*
 * Is the PostgreSQL form of the ZRSCardImageInfo upsert, taking the same five LONG arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRSCARDIMAGEINFOADDITION_PGSQL{
    public static final String QUERY_NAME = "ZRSCardImageInfoAddition_pgsql";
    /**
     * The conflict target is only (ZUID, VIEWID), so DBID is not part of the key. On a clash, only
     * DFSID and VIEWLASTMOD are replaced and the stored DBID stays. A unique constraint on those
     * two columns must exist.
     */
    public static final String TEMPLATE_QUERY ="INSERT INTO ZRSCardImageInfo values (${ZUID:LONG}, ${DBID:LONG}, ${VIEWID:LONG}, ${DFSID:LONG}, ${VIEWLASTMOD:LONG}) ON CONFLICT (ZUID, VIEWID) DO UPDATE SET    DFSID = EXCLUDED.DFSID, VIEWLASTMOD = EXCLUDED.VIEWLASTMOD";
    public static final String DUMMY_QUERY ="INSERT INTO ZRSCardImageInfo values (1, 1, 1, 1, 1) ON CONFLICT (ZUID, VIEWID) DO UPDATE SET    DFSID = EXCLUDED.DFSID, VIEWLASTMOD = EXCLUDED.VIEWLASTMOD";
    public static class ARGS{
        //-- START ZRSCARDIMAGEINFOADDITION_PGSQL GLOBAL_PLACEHOLDER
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
        //-- END ZRSCARDIMAGEINFOADDITION_PGSQL GLOBAL_PLACEHOLDER
    }
}
