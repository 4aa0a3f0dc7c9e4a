/*
 * Defines the subquery form of the sheet filter cleanup. ZDBFilter rows are deleted when their ID
 * appears as the FILTERID of a ZDBCriteria row matching a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSSHEETFILTERS_PGSQL {

    public static final String QUERY_NAME = "DeleteUnAccessColsSheetFilters_pgsql";

    /**
     * ZDBCriteria is only read here. The criterion runs in the subquery, where zc is the declared
     * alias.
     */
    public static final String TEMPLATE_QUERY = "delete from ZDBFilter zf where zf.ID IN (Select zc.FILTERID from ZDBCriteria zc where ${UNACCESSCOL_SHEETFILTER_CRITERIA})";

    public static final String DUMMY_QUERY = "delete from ZDBFilter zf where zf.ID IN (Select zc.FILTERID from ZDBCriteria zc where UNVALIDATED_UNACCESSCOL_SHEETFILTER_CRITERIA)";

    public static class ARGS {
        public static final String UNACCESSCOL_SHEETFILTER_CRITERIA = "UNACCESSCOL_SHEETFILTER_CRITERIA";
        public static final String UNACCESSCOL_SHEETFILTER_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
