/*
 * Holds the SQL that maps the criteria columns of one mail schedule instance to their table and
 * column ids through ColumnDetails.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDTABLEANDCOLDETAILSFORINSTANCEID {
    public static final String QUERY_NAME = "ZDBGetInvolvedTableAndColDetailsForInstanceId";
    /**
     * The inner join on COLUMN_ID drops any involved column with no ColumnDetails row. TABLE_ID
     * and COLUMN_ID are unqualified, so their keys have no alias prefix.
     */
    public static final String TEMPLATE_QUERY = "select TABLE_ID, COLUMN_ID from ZDBEmailCriteriaColumns emailCritCol " +
        "       inner join ColumnDetails cd on cd.COLUMN_ID= emailCritCol.INVOLVEDCOLUMN " +
        "       where emailCritCol.INSTANCE_ID=${INSTANCE_ID:LONG}";
    public static final String DUMMY_QUERY ="select TABLE_ID, COLUMN_ID from ZDBEmailCriteriaColumns emailCritCol " +
        "       inner join ColumnDetails cd on cd.COLUMN_ID= emailCritCol.INVOLVEDCOLUMN " +
        "       where emailCritCol.INSTANCE_ID=1";

    /**
     * Position 0 is the table and position 1 the column, in select order.
     */
    public static final int TABLE_ID = 0;
    public static final String TABLE_ID_KEY = "TABLE_ID";

    public static final int COLUMN_ID = 1;
    public static final String COLUMN_ID_KEY = "COLUMN_ID";

    public static class ARGS{
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";

    }
}
