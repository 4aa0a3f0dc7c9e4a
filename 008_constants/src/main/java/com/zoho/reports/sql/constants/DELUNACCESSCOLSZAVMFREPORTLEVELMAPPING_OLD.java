/*
 * Defines a DELETE of ZAVMFiltersReportLevelMapping_old rows through the enabled user filter table
 * with the _old suffix, ZAVMFilters and ZDBDBObject. It follows the _new variant but has its own
 * criterion name.
 */
package com.zoho.reports.sql.constants;

public class DELUNACCESSCOLSZAVMFREPORTLEVELMAPPING_OLD {

    public static final String QUERY_NAME = "DelUnAccessColsZAVMFReportLevelMapping_old";

    /**
     * Rows are removed from oldmap only. They go only when the view is TYPE 7 and the criterion
     * holds, and the criterion can use oldmap, zavmold, zvm and zdb.
     */
    public static final String TEMPLATE_QUERY = "delete from oldmap using ZAVMFiltersReportLevelMapping_old oldmap inner join ZAVMFiltersEnabledUserFilters_old zavmold on oldmap.ZAVMFILTERSENABLED_ID=zavmold.ID " +
            "inner join ZAVMFilters zvm on zvm.ID=zavmold.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where ${UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA} and zdb.TYPE=7";

    public static final String DUMMY_QUERY = "delete from oldmap using ZAVMFiltersReportLevelMapping_old oldmap inner join ZAVMFiltersEnabledUserFilters_old zavmold on oldmap.ZAVMFILTERSENABLED_ID=zavmold.ID " +
            "inner join ZAVMFilters zvm on zvm.ID=zavmold.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA and zdb.TYPE=7";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
