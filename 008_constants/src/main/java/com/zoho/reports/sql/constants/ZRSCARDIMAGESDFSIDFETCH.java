/*
 * Lists the ZRSCardImageInfo entries stored for one ZUID and DBID, newest VIEWLASTMOD first. Each
 * entry is joined to ZDBDBObject to get the view's TYPE, and the result-column constants let
 * callers read rows by index or key.
 */
package com.zoho.reports.sql.constants;

public class ZRSCARDIMAGESDFSIDFETCH{
    public static final String QUERY_NAME = "ZRSCardImagesDFSIDFetch";
    /**
     * The inner join plus STATUS=1 drops entries whose view has no ZDBDBObject row or has another
     * status. Those entries stay in the table but are not returned.
     */
    public static final String TEMPLATE_QUERY ="SELECT zci.DFSID, zci.VIEWID, zci.VIEWLASTMOD, zdo.TYPE FROM ZRSCardImageInfo zci     join ZDBDBObject zdo on zdo.ID=zci.VIEWID     where zci.ZUID=${ZUID:LONG} AND zci.DBID=${DBID:LONG} AND zdo.STATUS=1    ORDER BY VIEWLASTMOD DESC";
    public static final String DUMMY_QUERY ="SELECT zci.DFSID, zci.VIEWID, zci.VIEWLASTMOD, zdo.TYPE FROM ZRSCardImageInfo zci     join ZDBDBObject zdo on zdo.ID=zci.VIEWID     where zci.ZUID=1 AND zci.DBID=1 AND zdo.STATUS=1    ORDER BY VIEWLASTMOD DESC";
    public static class ARGS{
        //-- START ZRSCARDIMAGESDFSIDFETCH GLOBAL_PLACEHOLDER
        public static final String DBID = "DBID"; 
        public static final String DBID_TYPE = "LONG"; 
        public static final String ZUID = "ZUID"; 
        public static final String ZUID_TYPE = "LONG"; 
        //-- END ZRSCARDIMAGESDFSIDFETCH GLOBAL_PLACEHOLDER
    }
    /**
     * Each index is the column's position in the SELECT list, counted from 0. Each _KEY is the
     * table alias, an underscore and the column, so reordering the SELECT means renumbering these.
     */
    public static final int zci_DFSID = 0;
    public static final String zci_DFSID_KEY = "zci_DFSID";
    public static final int zci_VIEWID = 1;
    public static final String zci_VIEWID_KEY = "zci_VIEWID";
    public static final int zci_VIEWLASTMOD = 2;
    public static final String zci_VIEWLASTMOD_KEY = "zci_VIEWLASTMOD";
    public static final int zdo_TYPE = 3;
    public static final String zdo_TYPE_KEY = "zdo_TYPE";
}
