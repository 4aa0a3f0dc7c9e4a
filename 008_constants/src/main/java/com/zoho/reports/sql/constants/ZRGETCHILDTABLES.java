/*
 * Holds the query that finds the IDs of tables whose columns refer to a given parent table's
 * columns, keeping only child tables that carry an ON-DELETE-CASCADE foreign key.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCHILDTABLES {
    
    public static final String QUERY_NAME="ZRGetChildTables";

    /**
     * A child column qualifies when its REFERREDCOL is a column of the parent table, its STATUS is
     * not 0, and its table's object STATUS is not 0. The cascade check joins ConstraintDefinition
     * on the child TABLE_ID alone, so any cascading foreign key on the child table satisfies it.
     * The like pattern has no wildcard, so it acts as an exact match. Grouping by childZDT.ID
     * returns each child table once, however many of its columns refer back to the parent.
     */
    public static final String TEMPLATE_QUERY="select  childZDT.ID childId from ZDBDBObject par    inner join ZDBTable parZT on parZT.OBJID=par.ID   inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID   inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID   inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID   inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID   inner join ZDBDBObject child on child.ID=childZDT.OBJID   inner join TableDetails childTD on childTD.TABLE_ID=childZDT.ID   inner join ConstraintDefinition cdef on cdef.TABLE_ID = childZDT.ID   inner join FKDefinition fk on fk.FK_CONSTRAINT_ID = cdef.CONSTRAINT_ID where child.STATUS != 0 and childZDC.STATUS != 0 and fk.FK_CONSTRAINT like 'ON-DELETE-CASCADE' and     parZT.ID=${PARENT_TABLE_ID:LONG} group by childZDT.ID";

    public static final String DUMMY_QUERY="select  childZDT.ID childId from ZDBDBObject par    inner join ZDBTable parZT on parZT.OBJID=par.ID   inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID   inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID   inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID   inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID   inner join ZDBDBObject child on child.ID=childZDT.OBJID   inner join TableDetails childTD on childTD.TABLE_ID=childZDT.ID   inner join ConstraintDefinition cdef on cdef.TABLE_ID = childZDT.ID   inner join FKDefinition fk on fk.FK_CONSTRAINT_ID = cdef.CONSTRAINT_ID where child.STATUS != 0 and childZDC.STATUS != 0 and fk.FK_CONSTRAINT like 'ON-DELETE-CASCADE' and     parZT.ID=1 group by childZDT.ID";

    /**
     * Read through the childId alias at index 0.
     */
    public static final int childId=0;

    public static final String childId_KEY="childId";
    
    public static class ARGS {
        public static final String PARENT_TABLE_ID="PARENT_TABLE_ID";
        public static final String PARENT_TABLE_ID_TYPE="LONG";
    }
}
