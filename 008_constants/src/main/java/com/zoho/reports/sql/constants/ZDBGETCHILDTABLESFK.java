/*
 * Holds a named SQL query that works like ZDBGetChildTables with three differences. It keeps only
 * referring columns with SUBTYPE 14, keeps only children in the same database as the parent, and
 * adds the parent's ZDBTable ID as a fifth column. ARGS describes the single ${OBJID:LONG} token,
 * and the int and key constants map the five select-list positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDTABLESFK {

    public static final String QUERY_NAME = "ZDBGetChildTablesFK";
    /**
     * Entering through ZDBDatabase lets the last join require child.DBID to equal the parent's
     * DBID, which drops references from objects in other databases. The trailing parZT.ID is a
     * ZDBTable ID, not an object ID. Rows still need STATUS not 0 on both the child object and the
     * referring column.
     */
    public static final String TEMPLATE_QUERY = "select child.DISPLAYNAME, child.ID, childZDC.REFERREDCOL, childCD.COLUMN_ID ,parZT.ID "
                        + " from ZDBDatabase zdb "
                        + "inner join ZDBDBObject par on zdb.ID=par.DBID "
                        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
                        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
                        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
                        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
                        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
                        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID and child.DBID=zdb.ID"
                        + " where child.STATUS != 0 and childZDC.STATUS != 0 and par.ID = ${OBJID:LONG} and "
                        + " childZDC.SUBTYPE = 14";
    /**
     * Literal form with OBJID set to 1; it must match TEMPLATE_QUERY apart from that value.
     */
    public static final String DUMMY_QUERY = "select child.DISPLAYNAME, child.ID, childZDC.REFERREDCOL, childCD.COLUMN_ID ,parZT.ID "
                        + " from ZDBDatabase zdb "
                        + "inner join ZDBDBObject par on zdb.ID=par.DBID "
                        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
                        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
                        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
                        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
                        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
                        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID and child.DBID=zdb.ID"
                        + " where child.STATUS != 0 and childZDC.STATUS != 0 and par.ID = 1 and "
                        + " childZDC.SUBTYPE = 14";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    /**
     * Positions 0 to 3 are the same as in ZDBGETCHILDTABLES. parZT_ID at 4 is the extra column and
     * holds the parent's table ID.
     */
    public static final int child_DISPLAYNAME = 0;
    public static final String child_DISPLAYNAME_KEY = "child_DISPLAYNAME";
    public static final int child_ID = 1;
    public static final String child_ID_KEY = "child_ID";
    public static final int childZDC_REFERREDCOL = 2;
    public static final String childZDC_REFERREDCOL_KEY = "childZDC_REFERREDCOL";
    public static final int childCD_COLUMN_ID = 3;
    public static final String childCD_COLUMN_ID_KEY = "childCD_COLUMN_ID";
    public static final int parZT_ID = 4;
    public static final String parZT_ID_KEY = "parZT_ID";

}
