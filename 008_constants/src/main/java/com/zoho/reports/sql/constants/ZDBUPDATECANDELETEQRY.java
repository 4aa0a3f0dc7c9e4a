/*
 * Marks ZDBDeleteUserDataAudit rows for a given USER_ZUID with CAN_DELETE = 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECANDELETEQRY
{
    public static class ARGS
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "NOT_DEFINED";
    }
    public static final String QUERY_NAME = "ZDBUpdateCanDeleteQry";
    /**
     * ZUID carries no type suffix (NOT_DEFINED), so the dummy shows it as the bare token
     * UNVALIDATED_ZUID rather than a sample number.
     */
    public static final String TEMPLATE_QUERY = "Update ZDBDeleteUserDataAudit set CAN_DELETE = 1 where USER_ZUID = ${ZUID}";
    public static final String DUMMY_QUERY = "Update ZDBDeleteUserDataAudit set CAN_DELETE = 1 where USER_ZUID = UNVALIDATED_ZUID";
}
