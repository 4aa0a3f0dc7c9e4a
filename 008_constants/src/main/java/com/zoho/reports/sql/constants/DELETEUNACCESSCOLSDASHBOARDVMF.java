/*
 * Defines a DELETE of ZAVMFilters rows whose view, joined through ZDBDBObject, has TYPE 7 and
 * matches a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSDASHBOARDVMF {

    public static final String QUERY_NAME = "DeleteUnAccessColsDashboardVMF";

    /**
     * The criterion placeholder has no type, hence NOT_DEFINED in ARGS. Its text sits directly in
     * the WHERE clause, where it can use the aliases zvm and zdb.
     */
    public static final String TEMPLATE_QUERY = "delete from zvm using ZAVMFilters zvm inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where ${UNACCESSCOL_DASHBOARDVMF_CRITERIA} " +
            "and zdb.TYPE=7";

    public static final String DUMMY_QUERY = "delete from zvm using ZAVMFilters zvm inner join ZDBDBObject zdb on zdb.ID=zvm.VIEWID where UNVALIDATED_UNACCESSCOL_DASHBOARDVMF_CRITERIA" +
            " and zdb.TYPE=7";

    public static class ARGS {
        public static final String UNACCESSCOL_DASHBOARDVMF_CRITERIA = "UNACCESSCOL_DASHBOARDVMF_CRITERIA";
        public static final String UNACCESSCOL_DASHBOARDVMF_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
