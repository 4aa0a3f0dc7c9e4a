/*
 * Counts ZDBQueryTable rows with STATUS 0 whose ZDBDBObject and owning ZDBDatabase both have
 * STATUS 1, for one OWNER_ZUID. ARGS names the single LONG argument that fills the
 * ${OWNER_ZUID:LONG} marker.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDISABLEQTCOUNT {
    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetDisableQTCount";
    public static final String TEMPLATE_QUERY = "SELECT COUNT(zdq.ID) FROM ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";
    /**
     * Same statement with the LONG marker written as 1.
     */
    public static final String DUMMY_QUERY = "SELECT COUNT(zdq.ID) FROM ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID WHERE zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.OWNER_ZUID = 1";
    public static final int COUNT_zdq_ID = 0;
    /**
     * The key comes from the select expression with brackets and the dot turned into underscores,
     * so COUNT(zdq.ID) becomes COUNT_zdq_ID at position 0.
     */
    public static final String COUNT_zdq_ID_KEY = "COUNT_zdq_ID";
}
