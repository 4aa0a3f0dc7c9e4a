/*
 * Pairs a named SQL query with its argument and result-column names. The query takes DBID and
 * OBJID tokens, both LONG, and returns the same four columns at the same positions as
 * ZDBGETCHILDTABLES. If the select list changes, the int and key constants must follow its order.
 */
package com.zoho.reports.sql.constants;

/**
 * Finds the child tables whose columns refer to columns of the given parent object
 * within the given database.
 * 
 * @see #DUMMY_QUERY
 * @see #QUERY_NAME
 * @see #ARGS
 * @see #TEMPLATE_QUERY
 */
public class ZDBGETCHILDTABLES_OPT {

    public static final String QUERY_NAME = "ZDBGetChildTables_opt";

    /**
     * ${DBID:LONG} appears twice, on the parent join and on the child join, so whatever fills the
     * template must replace every occurrence. child.DBID=zdb.ID keeps children within the parent's
     * database. If OBJID names an object outside DBID, the parent join matches nothing and the
     * result is empty.
     */
    public static final String TEMPLATE_QUERY = "select child.DISPLAYNAME, child.ID, childZDC.REFERREDCOL, childCD.COLUMN_ID "
        + " from ZDBDatabase zdb "
        + "inner join ZDBDBObject par on zdb.ID=par.DBID and zdb.ID=${DBID:LONG} "
        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID and child.DBID=zdb.ID and zdb.ID=${DBID:LONG}"
        + " where child.STATUS != 0 and childZDC.STATUS != 0 and par.ID = ${OBJID:LONG}";

    /**
     * Literal form with both DBID occurrences and OBJID set to 1.
     */
    public static final String DUMMY_QUERY = "select child.DISPLAYNAME, child.ID, childZDC.REFERREDCOL, childCD.COLUMN_ID "
        + " from ZDBDatabase zdb "
        + "inner join ZDBDBObject par on zdb.ID=par.DBID and zdb.ID=1 "
        + "inner join ZDBTable parZT on parZT.OBJID=par.ID "
        + "inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID "
        + "inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID "
        + "inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID "
        + "inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID "
        + "inner join ZDBDBObject child on child.ID=childZDT.OBJID and child.DBID=zdb.ID and zdb.ID=1"
        + " where child.STATUS != 0 and childZDC.STATUS != 0 and par.ID = 1";


    /**
     * Each argument has a _TYPE entry that repeats the type written after the colon in its
     * template token.
     */
    public static class ARGS {
        public static final String DBID = "DBID";// No I18N
        public static final String OBJID = "OBJID";// No I18N
        public static final String DBID_TYPE = "LONG";// No I18N
        public static final String OBJID_TYPE = "LONG";// No I18N
    }

    /**
     * Positions follow the select list: child name 0, child object ID 1, referred parent column 2,
     * child column 3.
     */
    public static final int child_DISPLAYNAME = 0;// No I18N
    public static final int child_ID = 1;// No I18N
    public static final int childZDC_REFERREDCOL = 2;// No I18N
    public static final int childCD_COLUMN_ID = 3;// No I18N

    /**
     * Keys follow the alias_COLUMN pattern of the select list, one for each position above.
     */
    public static final String child_DISPLAYNAME_KEY = "child_DISPLAYNAME";// No I18N
    public static final String child_ID_KEY = "child_ID";// No I18N
    public static final String childZDC_REFERREDCOL_KEY = "childZDC_REFERREDCOL";// No I18N
    public static final String childCD_COLUMN_ID_KEY = "childCD_COLUMN_ID";// No I18N

}
