/*
 * Defines a DELETE of ZAVMFiltersMapping rows whose ZAVMFilters row belongs to a ZDBDBObject of
 * TYPE 7 and whose joined rows satisfy a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSDASHBOARDVMFILTERMAPPING {

    public static final String QUERY_NAME = "DeleteUnAccessColsDashboardVMFilterMapping";

    /**
     * Only zvmap, the alias named before USING, loses rows. zvf and zdb act as join filters, and
     * the untyped criterion may refer to any of the three aliases.
     */
    public static final String TEMPLATE_QUERY = "delete from zvmap using ZAVMFiltersMapping zvmap inner join ZAVMFilters zvf on zvf.ID=zvmap.ZAVMFILTERS_ID " +
            "inner join ZDBDBObject zdb on zdb.ID=zvf.VIEWID where ${UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA} and zdb.TYPE=7";

    /**
     * The dummy swaps the untyped placeholder for the name prefixed with UNVALIDATED_ instead of a
     * sample value.
     */
    public static final String DUMMY_QUERY = "delete from zvmap using ZAVMFiltersMapping zvmap inner join ZAVMFilters zvf on zvf.ID=zvmap.ZAVMFILTERS_ID " +
            "inner join ZDBDBObject zdb on zdb.ID=zvf.VIEWID where UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA and zdb.TYPE=7";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_MAPPING_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
