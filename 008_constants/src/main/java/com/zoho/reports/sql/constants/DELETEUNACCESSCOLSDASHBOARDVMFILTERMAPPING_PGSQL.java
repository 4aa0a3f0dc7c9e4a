/*
 * Defines the subquery form of the filter-mapping cleanup. ZAVMFiltersMapping rows are deleted
 * when their ZAVMFILTERS_ID is among the ZAVMFilters ids whose view is a TYPE 7 ZDBDBObject
 * matching a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSDASHBOARDVMFILTERMAPPING_PGSQL {

    public static final String QUERY_NAME = "DeleteUnAccessColsDashboardVMFilterMapping_pgsql";

    /**
     * The criterion is evaluated inside the subquery, where zvf and zdb are declared, and it comes
     * after the TYPE check instead of before it as in the join form.
     */
    public static final String TEMPLATE_QUERY = "delete from ZAVMFiltersMapping zvmap where zvmap.ZAVMFILTERS_ID IN (Select zvf.ID " +
            "from ZAVMFilters zvf inner join ZDBDBObject zdb on zdb.ID=zvf.VIEWID where zdb.TYPE=7 and ${UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA})";

    public static final String DUMMY_QUERY = "delete from ZAVMFiltersMapping zvmap where zvmap.ZAVMFILTERS_ID IN (Select zvf.ID " +
            "from ZAVMFilters zvf inner join ZDBDBObject zdb on zdb.ID=zvf.VIEWID where zdb.TYPE=7 and UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA)";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
