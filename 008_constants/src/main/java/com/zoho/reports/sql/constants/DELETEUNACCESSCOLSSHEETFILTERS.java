/*
 * Defines a DELETE of ZDBFilter rows that have at least one ZDBCriteria row, linked by FILTERID,
 * satisfying a condition supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class DELETEUNACCESSCOLSSHEETFILTERS {

    public static final String QUERY_NAME = "DeleteUnAccessColsSheetFilters";

    /**
     * Only zf is named before USING, so the matching ZDBCriteria rows stay. A filter matched by
     * several criteria rows is still removed once.
     */
    public static final String TEMPLATE_QUERY = "delete from zf using ZDBFilter zf inner join ZDBCriteria zc on zf.ID=zc.FILTERID where ${UNACCESSCOL_SHEETFILTER_CRITERIA}";

    public static final String DUMMY_QUERY = "delete from zf using ZDBFilter zf inner join ZDBCriteria zc on zf.ID=zc.FILTERID where UNVALIDATED_UNACCESSCOL_SHEETFILTER_CRITERIA";

    public static class ARGS {
        public static final String UNACCESSCOL_SHEETFILTER_CRITERIA = "UNACCESSCOL_SHEETFILTER_CRITERIA";
        public static final String UNACCESSCOL_SHEETFILTER_CRITERIA_TYPE = "NOT_DEFINED";
    }
}
