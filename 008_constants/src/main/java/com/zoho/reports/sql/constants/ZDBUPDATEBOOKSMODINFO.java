/*
 * Holds a named MySQL upsert that writes CONNMODINFOID/DFSID rows into ZRZBooksConnModInfo. ARGS
 * gives its placeholder's name and type, and DUMMY_QUERY shows it filled in.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEBOOKSMODINFO
{
    public static class ARGS
    {
        public static final String MODINFO = "MODINFO";
        public static final String MODINFO_TYPE = "OBJECT_2D_ARRAY";
    }
    public static final String QUERY_NAME = "ZDBUpdateBooksModInfo";
    /**
     * An existing CONNMODINFOID keeps its row and only DFSID is replaced, so each dummy tuple,
     * (1,'one') or (2,'two'), becomes either an insert or a DFSID update.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRZBooksConnModInfo(CONNMODINFOID,DFSID) VALUES ${MODINFO:OBJECT_2D_ARRAY} ON duplicate KEY UPDATE DFSID = VALUES(DFSID)";
    public static final String DUMMY_QUERY = "INSERT INTO ZRZBooksConnModInfo(CONNMODINFOID,DFSID) VALUES (1,'one'),(2,'two') ON duplicate KEY UPDATE DFSID = VALUES(DFSID)";
}
