/*
 * Holds one PostgreSQL delete that removes old report-level mapping rows. A row goes when its
 * ZAVMFILTERSENABLED_ID points at an old enabled-filter row whose filter's VIEWID is a ZDBDBObject
 * with TYPE=7 and which also meets a criterion the caller supplies. The placeholder name inside
 * ${...} is the same string as the ARGS key, so the template, the sample query and ARGS must be
 * renamed together.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types for Postgres SQL
 */
@SuppressWarnings("ALL")
public class DELUNACCESSCOLSZAVMFREPORTLEVELMAPPING_OLD_PGSQL
{
    public static final String QUERY_NAME = "DelUnAccessColsZAVMFReportLevelMapping_old_pgsql";

    /**
     * The criterion placeholder has no :TYPE suffix, so its argument is a whole SQL condition over
     * the joined aliases (zavmold, zvm, zdb). It is joined by and to zdb.TYPE=7 rather than being
     * a typed value.
     */
    public static final String TEMPLATE_QUERY = "delete from ZAVMFiltersReportLevelMapping_old oldmap where oldmap.ZAVMFILTERSENABLED_ID IN (Select zavmold.ID from ZAVMFiltersEnabledUserFilters_old zavmold inner join ZAVMFilters zvm on zvm.ID=zavmold.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where ${UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA} and zdb.TYPE=7)";

    /**
     * The untyped criterion appears here as UNVALIDATED_ plus the argument name, the form it takes
     * in the sample query.
     */
    public static final String DUMMY_QUERY = "delete from ZAVMFiltersReportLevelMapping_old oldmap where oldmap.ZAVMFILTERSENABLED_ID IN (Select zavmold.ID from ZAVMFiltersEnabledUserFilters_old zavmold inner join ZAVMFilters zvm on zvm.ID=zavmold.ZAVMFILTERS_ID inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA and zdb.TYPE=7)";

    public static class ARGS
    {
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA";
        /**
         * NOT_DEFINED matches the absent type suffix in the template.
         */
        public static final String UNACCESSCOL_DASHBOARDVMF_REPORT_MAPPING_OLD_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
