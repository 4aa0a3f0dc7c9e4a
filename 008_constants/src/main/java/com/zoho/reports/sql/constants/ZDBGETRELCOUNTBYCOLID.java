/*
 * Holds a query that counts STATUS 1 relations in ZDBTableRelInfo backed by a foreign-key
 * constraint whose local column is one of the given column ids, joining through the constraint, FK
 * and FK column definitions.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETRELCOUNTBYCOLID
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRelCountByColId";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select count(*) from  ZDBTableRelInfo ri  inner join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=ri.CONSTRAINT_ID and ri.STATUS = 1  inner join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID  inner join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID  inner join  ColumnDetails lcd on lcd.COLUMN_ID=fkc.FK_LOCAL_COL_ID  where ri.CONSTRAINT_ID is not null and lcd.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select count(*) from  ZDBTableRelInfo ri  inner join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=ri.CONSTRAINT_ID and ri.STATUS = 1  inner join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID  inner join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID  inner join  ColumnDetails lcd on lcd.COLUMN_ID=fkc.FK_LOCAL_COL_ID  where ri.CONSTRAINT_ID is not null and lcd.COLUMN_ID in (1,2,3)";
    /** Column Positions. */
    public static final int count = 0;
    /**
     * count(*) without GROUP BY yields exactly one row, holding 0 when nothing matches, so
     * position 0 is present even for an empty match.
     */
    public static final String count_KEY = "count";
    /**
     * Inner class of ZDBGETRELCOUNTBYCOLID helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** colIds. */
        public static final String COLUMN_IDS = "COLUMN_IDS";
        /**
         * Takes an array such as 1,2,3, spliced into the IN list as the dummy query shows.
         */
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
    }
}
