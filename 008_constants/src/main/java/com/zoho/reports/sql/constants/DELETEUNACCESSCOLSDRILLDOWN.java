/*
 * Defines a DELETE of ZDBDrillDown rows whose VIEWID joins to a ZDBDBObject, where the joined pair
 * matches a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSDRILLDOWN {

    public static final String QUERY_NAME = "DeleteUnAccessColsDrillDown";

    /**
     * No TYPE restriction applies here, so the criterion alone decides which rows are affected. It
     * can use the aliases zd and zdb.
     */
    public static final String TEMPLATE_QUERY = "delete from zd using ZDBDrillDown zd inner join ZDBDBObject zdb on zdb.ID=zd.VIEWID where ${UNACCESSCOL_DRILLDOWN_CRITERIA}";

    public static final String DUMMY_QUERY = "delete from zd using ZDBDrillDown zd inner join ZDBDBObject zdb on zdb.ID=zd.VIEWID where UNVALIDATED_UNACCESSCOL_DRILLDOWN_CRITERIA";

    public static class ARGS {
        public static final String UNACCESSCOL_DRILLDOWN_CRITERIA = "UNACCESSCOL_DRILLDOWN_CRITERIA";
        public static final String UNACCESSCOL_DRILLDOWN_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
