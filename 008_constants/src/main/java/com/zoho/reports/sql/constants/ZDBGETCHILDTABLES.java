/*
 * Holds a named SQL query that takes a parent object ID and finds each column in another table
 * that refers to one of the parent table's columns. Each row gives the referring object's name and
 * ID, the referred column and the referring column. ARGS describes the ${OBJID:LONG} token, and
 * the int and key constants name each select-list position, so they must track the query text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDTABLES {

    public static final String QUERY_NAME = "ZDBGetChildTables";
    /**
     * The join chain runs from the parent object to its ZDBTable, then to its columns, then to the
     * ZDBColumn rows whose REFERREDCOL points at them. It then goes back through ColumnDetails and
     * ZDBTable to the child object. Children and referring columns with STATUS 0 are excluded.
     * With no DISTINCT, a child with two referring columns yields two rows.
     */
    public static final String TEMPLATE_QUERY = "select child.DISPLAYNAME, child.ID, childZDC.REFERREDCOL, childCD.COLUMN_ID "
                        + " from ZDBDBObject par "
                        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
                        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
                        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
                        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
                        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
                        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID"
                        + " where child.STATUS != 0 and childZDC.STATUS != 0 and par.ID = ${OBJID:LONG}";
    /**
     * Literal form of TEMPLATE_QUERY with OBJID set to 1; keep the two identical apart from that
     * value.
     */
    public static final String DUMMY_QUERY = "select child.DISPLAYNAME, child.ID, childZDC.REFERREDCOL, childCD.COLUMN_ID "
                        + " from ZDBDBObject par "
                        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
                        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
                        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
                        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
                        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
                        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID"
                        + " where child.STATUS != 0 and childZDC.STATUS != 0 and par.ID = 1";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    /**
     * REFERREDCOL at 2 is the parent's column ID and COLUMN_ID at 3 is the child's own column ID;
     * each key is the alias and column joined by an underscore.
     */
    public static final int child_DISPLAYNAME = 0;
    public static final String child_DISPLAYNAME_KEY = "child_DISPLAYNAME";
    public static final int child_ID = 1;
    public static final String child_ID_KEY = "child_ID";
    public static final int childZDC_REFERREDCOL = 2;
    public static final String childZDC_REFERREDCOL_KEY = "childZDC_REFERREDCOL";
    public static final int childCD_COLUMN_ID = 3;
    public static final String childCD_COLUMN_ID_KEY = "childCD_COLUMN_ID";

}
