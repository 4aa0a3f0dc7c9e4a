/*
 * Holds a query that returns the ids of ZDBDBObject rows whose ZDBQueryTblRefInfo entries, joined
 * on the same ID, reference any of the given column ids, limited to the given statuses.
 */
package com.zoho.reports.sql.constants;

/**
 * Fetches the dependent query table view ids for the given column ids, limited to the given statuses.
 */
public class GETDEPENDENTQTFORCOL
{
    public static final String QUERY_NAME = "GetDependentQTForCol";
    /**
     * DISTINCT returns a view only once even when it references several of the given columns.
     * DUMMY_QUERY fills both number lists with 1,2,3, and the single result column is index 0.
     */
    public static final String TEMPLATE_QUERY = "select distinct(zdo.ID) from ZDBDBObject zdo inner join ZDBQueryTblRefInfo zqtri on zqtri.ID = zdo.ID where zqtri.COLUMNID IN ( ${COLIDS:NUMBER_ARRAY} ) and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";
    public static final String DUMMY_QUERY = "select distinct(zdo.ID) from ZDBDBObject zdo inner join ZDBQueryTblRefInfo zqtri on zqtri.ID = zdo.ID where zqtri.COLUMNID IN ( 1,2,3 ) and zdo.STATUS IN ( 1,2,3 )";
    public static final int zdo_ID = 0;
    public static final String zdo_ID_KEY = "zdo_ID";

    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "NUMBER_ARRAY";
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}
