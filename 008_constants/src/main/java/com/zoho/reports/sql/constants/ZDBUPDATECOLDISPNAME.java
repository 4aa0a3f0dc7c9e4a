/*
 * Renames columns in bulk by upserting COLUMN_ID/DISPLAY_NAME pairs into ColumnDetails, in MySQL
 * syntax.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLDISPNAME
{
    public static class ARGS
    {
        public static final String VALUESTR = "VALUESTR";
        public static final String VALUESTR_TYPE = "NOT_DEFINED";
    }
    public static final String QUERY_NAME = "ZDBUpdateColDispName";
    /**
     * VALUESTR has no declared type, so the caller supplies the complete parenthesised tuples; on
     * a duplicate COLUMN_ID only DISPLAY_NAME is overwritten.
     */
    public static final String TEMPLATE_QUERY = "insert into ColumnDetails (COLUMN_ID,DISPLAY_NAME) values ${VALUESTR} on duplicate key update DISPLAY_NAME=values(DISPLAY_NAME)";
    public static final String DUMMY_QUERY = "insert into ColumnDetails (COLUMN_ID,DISPLAY_NAME) values UNVALIDATED_VALUESTR on duplicate key update DISPLAY_NAME=values(DISPLAY_NAME)";
}
