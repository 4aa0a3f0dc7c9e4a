/*
 * Holds a named SQL query that lists, for one database, each distinct pair of parent and child
 * display names. A pair appears where a child column refers to a parent column and the child table
 * has a foreign-key constraint definition. ARGS declares the ${DBID:LONG} token, and the int and
 * key constants give the two select positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDTABLESFROMCONSTRAINDEF {

    public static final String QUERY_NAME = "ZDBGetChildTablesFromConstrainDef";
    /**
     * ConstraintDefinition is joined on the child table alone, not on the referring column, so any
     * FKDefinition row for that table admits the pair. The TableDetails join only requires a row
     * to exist; none of its columns are selected. Only the child object and referring column are
     * status-filtered. Grouping on both names collapses the many column-level matches into one row
     * per pair.
     */
    public static final String TEMPLATE_QUERY = "select par.DISPLAYNAME, child.DISPLAYNAME "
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
                        + "and db.ID = ${DBID:LONG} "
                        + "group by par.DISPLAYNAME, child.DISPLAYNAME";
    /**
     * Literal form with DBID set to 1; keep it in step with TEMPLATE_QUERY.
     */
    public static final String DUMMY_QUERY = "select par.DISPLAYNAME, child.DISPLAYNAME "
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
                        + "and db.ID = 1 "
                        + "group by par.DISPLAYNAME, child.DISPLAYNAME";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    /**
     * Both selected columns are DISPLAYNAME, so the keys carry par_ and child_ prefixes to tell
     * them apart; the parent is at 0 and the child at 1.
     */
    public static final int par_DISPLAYNAME = 0;
    public static final String par_DISPLAYNAME_KEY = "par_DISPLAYNAME";
    public static final int child_DISPLAYNAME = 1;
    public static final String child_DISPLAYNAME_KEY = "child_DISPLAYNAME";

}
