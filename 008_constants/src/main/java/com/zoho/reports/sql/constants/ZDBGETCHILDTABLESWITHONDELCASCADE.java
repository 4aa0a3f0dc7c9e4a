/*
 * Holds a named SQL query that finds, in one database, child objects linked to a parent object by
 * a column reference whose child table has a foreign-key definition with FK_CONSTRAINT text
 * ON-DELETE-CASCADE. Each row returns the parent object ID, the child object ID and the child
 * table ID. ARGS declares the ${DBID:LONG} token, and the int and key constants match the three
 * aliases.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDTABLESWITHONDELCASCADE {

    public static final String QUERY_NAME = "ZDBGetChildTablesWithOnDelCascade";
    /**
     * The like pattern has no wildcard, so it matches the exact text ON-DELETE-CASCADE, as the
     * database's comparison rules decide. Grouping by child.ID alone gives at most one row per
     * child object, even when that child refers to several parents. Rows are ordered by parent
     * object ID, so children of the same parent come out together.
     */
    public static final String TEMPLATE_QUERY = "select par.ID parentId, child.ID childId, childTD.TABLE_ID childTableId "
                        + "from ZDBDatabase db "
                        + "inner join ZDBDBObject par on db.ID = par.DBID "
                        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
                        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
                        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
                        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
                        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
                        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID "
                        + "inner join TableDetails childTD on childTD.TABLE_ID=childZDT.ID "
                        + "inner join ConstraintDefinition cdef on cdef.TABLE_ID = childZDT.ID "
                        + "inner join FKDefinition fk on fk.FK_CONSTRAINT_ID = cdef.CONSTRAINT_ID "
                        + "where child.STATUS != 0 and childZDC.STATUS != 0 "
                        + "and fk.FK_CONSTRAINT like 'ON-DELETE-CASCADE' "
                        + "and  db.ID = ${DBID:LONG} "
                        + "group by child.ID order by par.ID";
    /**
     * Literal form with DBID set to 1; it must match TEMPLATE_QUERY apart from that value.
     */
    public static final String DUMMY_QUERY = "select par.ID parentId, child.ID childId, childTD.TABLE_ID childTableId "
                        + "from ZDBDatabase db "
                        + "inner join ZDBDBObject par on db.ID = par.DBID "
                        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
                        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
                        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
                        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
                        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
                        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID "
                        + "inner join TableDetails childTD on childTD.TABLE_ID=childZDT.ID "
                        + "inner join ConstraintDefinition cdef on cdef.TABLE_ID = childZDT.ID "
                        + "inner join FKDefinition fk on fk.FK_CONSTRAINT_ID = cdef.CONSTRAINT_ID "
                        + "where child.STATUS != 0 and childZDC.STATUS != 0 "
                        + "and fk.FK_CONSTRAINT like 'ON-DELETE-CASCADE' "
                        + "and  db.ID = 1 "
                        + "group by child.ID order by par.ID";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    /**
     * Keys equal the SQL aliases at positions 0, 1 and 2. childTableId is a ZDBTable ID, while
     * parentId and childId are object IDs.
     */
    public static final int parentId = 0;
    public static final String parentId_KEY = "parentId";
    public static final int childId = 1;
    public static final String childId_KEY = "childId";
    public static final int childTableId = 2;
    public static final String childTableId_KEY = "childTableId";

}
