/*
 * PostgreSQL form of the bulk display-name upsert into ColumnDetails, keyed on COLUMN_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLDISPNAME_PGSQL
{
    public static class ARGS
    {
        public static final String VALUESTR = "VALUESTR";
        public static final String VALUESTR_TYPE = "NOT_DEFINED";
    }
    public static final String QUERY_NAME = "ZDBUpdateColDispName_pgsql";
    /**
     * On conflict, DISPLAY_NAME comes from EXCLUDED, while TABLE_ID, COLUMN_NAME and DATA_TYPE are
     * set from the existing ColumnDetails row, so those three keep their stored values. Each
     * VALUESTR tuple must still supply all five columns in the listed order.
     */
    public static final String TEMPLATE_QUERY = "insert into ColumnDetails (COLUMN_ID,DISPLAY_NAME,TABLE_ID,COLUMN_NAME,DATA_TYPE) values ${VALUESTR} on conflict (COLUMN_ID) do update set DISPLAY_NAME=EXCLUDED.DISPLAY_NAME,TABLE_ID=ColumnDetails.TABLE_ID,COLUMN_NAME=ColumnDetails.COLUMN_NAME,DATA_TYPE=ColumnDetails.DATA_TYPE";
    public static final String DUMMY_QUERY = "insert into ColumnDetails (COLUMN_ID,DISPLAY_NAME,TABLE_ID,COLUMN_NAME,DATA_TYPE) values UNVALIDATED_VALUESTR on conflict (COLUMN_ID) do update set DISPLAY_NAME=EXCLUDED.DISPLAY_NAME,TABLE_ID=ColumnDetails.TABLE_ID,COLUMN_NAME=ColumnDetails.COLUMN_NAME,DATA_TYPE=ColumnDetails.DATA_TYPE";
}
