/*
 * Defines a DELETE of ZAVMFiltersReportLevelMapping_new rows reached through a chain of joins. The
 * chain runs from mapping to enabled user filter, to ZAVMFilters, to the TYPE 7 ZDBDBObject of its
 * view, plus a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELUNACCESSCOLSZAVMFREPORTLEVELMAPPING_NEW {

    public static final String QUERY_NAME = "DelUnAccessColsZAVMFReportLevelMapping_new";

    /**
     * Only newmap, the alias before USING, loses rows, and the three joined tables are only read.
     * The criterion can refer to newmap, zavmnew, zvm or zdb.
     */
    public static final String TEMPLATE_QUERY = "delete from newmap using  ZAVMFiltersReportLevelMapping_new newmap inner join ZAVMFiltersEnabledUserFilters_new zavmnew on newmap.ZAVMFILTERSENABLED_ID=zavmnew.ID " +
            "inner join ZAVMFilters zvm on zvm.ID=zavmnew.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where ${UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA} and zdb.TYPE=7";

    /**
     * The dummy keeps every join and swaps only the criterion for its marker prefixed with
     * UNVALIDATED_.
     */
    public static final String DUMMY_QUERY = "delete from newmap using  ZAVMFiltersReportLevelMapping_new newmap inner join ZAVMFiltersEnabledUserFilters_new zavmnew on newmap.ZAVMFILTERSENABLED_ID=zavmnew.ID " +
            "inner join ZAVMFilters zvm on zvm.ID=zavmnew.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA and zdb.TYPE=7";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_NEW_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
