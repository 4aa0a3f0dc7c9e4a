/*
 * Holds a named SQL template that looks up the column ID for a column name within one table, plus
 * its sample rendering, the result position of that ID, and the argument names with their type
 * tags.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * COLUMNNAME:STRING<br/>
 * TABLEID:LONG
 */
public class ZAGETDBCOLIDBYCOLNAMEANDTABLEID {
    public static final String QUERY_NAME = "ZAGetDBColIDByColNameAndTableId";
    /**
     * COLUMNNAME is placed inside single quotes, so it is matched as a literal. The inner join
     * drops any ColumnDetails row that has no ZDBColumn row with the same ID. Only joined rows
     * whose STATUS equals 1 are returned.
     */
    public static final String TEMPLATE_QUERY = "select COLUMN_ID from ColumnDetails cd INNER JOIN ZDBColumn zdc on cd.COLUMN_ID=zdc.ID where cd.COLUMN_NAME=\'${COLUMNNAME:STRING}\' and cd.TABLE_ID = ${TABLEID:LONG} and zdc.STATUS = 1";
    public static final String DUMMY_QUERY = "select COLUMN_ID from ColumnDetails cd INNER JOIN ZDBColumn zdc on cd.COLUMN_ID=zdc.ID where cd.COLUMN_NAME=\'STRING_COLUMNNAME\' and cd.TABLE_ID = 1 and zdc.STATUS = 1";

    public static final String COLUMN_ID_KEY = "COLUMN_ID";
    public static final int COLUMN_ID = 0;

    public static class ARGS {
        public static final String TABLEID = "TABLEID";
        public static final String TABLEID_TYPE = "LONG";
        public static final String COLUMNNAME = "COLUMNNAME";
        public static final String COLUMNNAME_TYPE = "STRING";
    }
}
