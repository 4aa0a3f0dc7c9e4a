/*
 * Holds the query that returns each distinct connector id linked, through ConnectorModuleInfo, to
 * any active object in an OBJIDS list, with its argument metadata and its single result column.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetInvConnectorsFromTables Query Info.
 */
public class ZRGETINVCONNECTORSFROMTABLES{
    public static final String QUERY_NAME = "ZRGetInvConnectorsFromTables";
    /**
     * DISTINCT turns a connector that covers several of the given objects into one row. A
     * NUMBER_ARRAY placeholder is filled with a comma-separated list, shown as 1,2,3 in
     * DUMMY_QUERY.
     */
    public static final String TEMPLATE_QUERY = "select distinct cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ConnectorModuleInfo cmi on cdi.CONNDBINFOID=cmi.CONNDBINFOID inner join ZDBDBObject obj on obj.ID=cmi.OBJID where cmi.OBJID in (${OBJIDS:NUMBER_ARRAY}) and obj.STATUS=1";

    public static class ARGS{
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }

    public static final String DUMMY_QUERY = "select distinct cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ConnectorModuleInfo cmi on cdi.CONNDBINFOID=cmi.CONNDBINFOID inner join ZDBDBObject obj on obj.ID=cmi.OBJID where cmi.OBJID in (1,2,3) and obj.STATUS=1";
    public static final int cdi_CONNDBINFOID = 0;
    public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
}
