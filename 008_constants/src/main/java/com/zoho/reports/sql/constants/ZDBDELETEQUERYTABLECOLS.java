/*
 * Holds a delete template that prunes ColumnDetails for one table, keeping only the columns whose
 * IDs are listed.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEQUERYTABLECOLS {

    public static final String QUERY_NAME="ZDBDeleteQueryTableCols";
    /**
     * With TABLEID 1 and COLIDS 1,2,3, every column row of table 1 except columns 1, 2 and 3 is
     * removed.
     */
    public static final String TEMPLATE_QUERY="delete from ColumnDetails where TABLE_ID=${TABLEID:LONG}  and COLUMN_ID not in (${COLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="delete from ColumnDetails where TABLE_ID=1  and COLUMN_ID not in (1,2,3)";
    public static class ARGS {     
        public static final String TABLEID="TABLEID";
        public static final String TABLEID_TYPE="LONG";
        public static final String COLIDS="COLIDS";
        public static final String COLIDS_TYPE="NUMBER_ARRAY";

    }
}
