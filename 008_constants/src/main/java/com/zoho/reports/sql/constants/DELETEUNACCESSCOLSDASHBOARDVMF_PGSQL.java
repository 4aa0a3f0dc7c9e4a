/*
 * Defines the subquery form of the dashboard filter cleanup. ZAVMFilters rows are deleted when
 * their VIEWID is the id of a TYPE 7 ZDBDBObject that satisfies a condition supplied by the
 * caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSDASHBOARDVMF_PGSQL {

    public static final String QUERY_NAME = "DeleteUnAccessColsDashboardVMF_pgsql";

    /**
     * The subquery itself declares only zdb, and zvm comes from the outer statement. ZAVMFilters
     * rows whose VIEWID matches no selected id are kept.
     */
    public static final String TEMPLATE_QUERY = "delete from ZAVMFilters zvm where zvm.VIEWID IN (Select zdb.ID from ZDBDBObject zdb " +
            "where zdb.TYPE=7 and ${UNACCESSCOL_DASHBOARDVMF_CRITERIA})";

    public static final String DUMMY_QUERY = "delete from ZAVMFilters zvm where zvm.VIEWID IN (Select zdb.ID from ZDBDBObject zdb " +
            "where zdb.TYPE=7 and UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_CRITERIA)";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
