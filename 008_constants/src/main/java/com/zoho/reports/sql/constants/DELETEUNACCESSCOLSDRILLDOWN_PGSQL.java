/*
 * Defines the subquery form of the drill-down cleanup, deleting ZDBDrillDown rows whose VIEWID is
 * among the ZDBDBObject ids selected by a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSDRILLDOWN_PGSQL {

    public static final String QUERY_NAME = "DeleteUnAccessColsDrillDown_pgsql";

    /**
     * If the criterion selects no ids, no VIEWID matches and nothing is deleted. The subquery
     * declares only zdb.
     */
    public static final String TEMPLATE_QUERY = "delete from ZDBDrillDown zd where zd.VIEWID IN (Select zdb.ID from ZDBDBObject zdb where ${UNACCESSCOL_DRILLDOWN_CRITERIA})";

    public static final String DUMMY_QUERY = "delete from ZDBDrillDown zd where zd.VIEWID IN (Select zdb.ID from ZDBDBObject zdb where UNVALIDATED_UNACCESSCOL_DRILLDOWN_CRITERIA)";

    public static class ARGS {
        public static final String UNACCESSCOL_DRILLDOWN_CRITERIA = "UNACCESSCOL_DRILLDOWN_CRITERIA";
        public static final String UNACCESSCOL_DRILLDOWN_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
