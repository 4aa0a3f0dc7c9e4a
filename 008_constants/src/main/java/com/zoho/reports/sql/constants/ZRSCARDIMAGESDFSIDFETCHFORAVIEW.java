/*
 * Fetches DFSID and VIEWLASTMOD for one view of one ZUID and DBID from ZRSCardImageInfo.
 */
package com.zoho.reports.sql.constants;

public class ZRSCARDIMAGESDFSIDFETCHFORAVIEW{
    public static final String QUERY_NAME = "ZRSCardImagesDFSIDFetchForAView";
    /**
     * There is no join here, so unlike the list fetch there is no ZDBDBObject STATUS check. A
     * missing entry simply returns no row.
     */
    public static final String TEMPLATE_QUERY ="SELECT DFSID,VIEWLASTMOD FROM ZRSCardImageInfo where ZUID=${ZUID:LONG} AND DBID = ${DBID:LONG} AND VIEWID = ${VIEWID:LONG}";
    public static final String DUMMY_QUERY ="SELECT DFSID,VIEWLASTMOD FROM ZRSCardImageInfo where ZUID=1 AND DBID = 1 AND VIEWID = 1";
    public static class ARGS{
        //-- START ZRSCARDIMAGESDFSIDFETCHFORAVIEW GLOBAL_PLACEHOLDER
        public static final String DBID = "DBID"; 
        public static final String DBID_TYPE = "LONG"; 
        public static final String VIEWID = "VIEWID"; 
        public static final String VIEWID_TYPE = "LONG"; 
        public static final String ZUID = "ZUID"; 
        public static final String ZUID_TYPE = "LONG"; 
        //-- END ZRSCARDIMAGESDFSIDFETCHFORAVIEW GLOBAL_PLACEHOLDER
    }
    /**
     * These columns are unqualified in the SELECT, so the keys carry no alias prefix.
     */
    public static final int DFSID = 0;
    public static final String DFSID_KEY = "DFSID";
    public static final int VIEWLASTMOD = 1;
    public static final String VIEWLASTMOD_KEY = "VIEWLASTMOD";
}
