/*
 * Defines the subquery form of the report-level mapping cleanup. Rows of
 * ZAVMFiltersReportLevelMapping_new are deleted when their ZAVMFILTERSENABLED_ID is among the
 * enabled user filter ids whose ZAVMFilters view is a TYPE 7 ZDBDBObject matching a condition
 * supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELUNACCESSCOLSZAVMFREPORTLEVELMAPPING_NEW_PGSQL {

    public static final String QUERY_NAME = "DelUnAccessColsZAVMFReportLevelMapping_new_pgsql";

    /**
     * The joins move into the subquery, which declares zavmnew, zvm and zdb, while newmap stays in
     * the outer statement. The criterion keeps the same ARGS name as in the join form.
     */
    public static final String TEMPLATE_QUERY = "delete from ZAVMFiltersReportLevelMapping_new newmap where newmap.ZAVMFILTERSENABLED_ID IN (Select zavmnew.ID from ZAVMFiltersEnabledUserFilters_new zavmnew " +
            "inner join ZAVMFilters zvm on zvm.ID=zavmnew.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID " +
            "where ${UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA} and zdb.TYPE=7)";

    public static final String DUMMY_QUERY = "delete from ZAVMFiltersReportLevelMapping_new newmap where newmap.ZAVMFILTERSENABLED_ID IN (Select zavmnew.ID from ZAVMFiltersEnabledUserFilters_new zavmnew " +
            "inner join ZAVMFilters zvm on zvm.ID=zavmnew.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID " +
            "where UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA and zdb.TYPE=7)";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
