/*
 * Holds an upsert template for ZRZDeskConnModInfo: the MODINFO slot expands to a list of
 * (CONNMODINFOID, DFSID) tuples.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZDESKMODINFO{
    public static final String QUERY_NAME = "ZDBUpdateZDeskModInfo";
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRZDeskConnModInfo(CONNMODINFOID,DFSID) VALUES "+"${MODINFO:OBJECT_2D_ARRAY}"+" ON duplicate KEY UPDATE DFSID = VALUES(DFSID)";
    /**
     * Where a key already exists, only DFSID is replaced. The dummy shows the 2D array written as
     * (1,'one'),(2,'two').
     */
    public static final String DUMMY_QUERY = "INSERT INTO ZRZDeskConnModInfo(CONNMODINFOID,DFSID) VALUES (1,'one'),(2,'two') ON duplicate KEY UPDATE DFSID = VALUES(DFSID)";

    public static class ARGS{
        public static final String MODINFO = "MODINFO";
        public static final String MODINFO_TYPE = "OBJECT_2D_ARRAY";

    }
}
