/*
 * Query definition that walks from one parent object to the objects whose columns point at the
 * parent's columns. The path runs from the parent object to its table, then to that table's
 * columns, then to columns whose REFERREDCOL is one of them, then to those columns' tables, and
 * finally to the objects owning those tables. A child ID is returned when either the child object
 * or the referring column has STATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDCHILDTABLES
{
    public static final String QUERY_NAME = "ZDBGetDeletedChildTables";
	public static final String TEMPLATE_QUERY = "select child.ID from ZDBDBObject par"+
" inner join ZDBTable parZT on parZT.OBJID=par.ID"+
" inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID"+
" inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID"+
" inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID"+
" inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID"+
" inner join ZDBDBObject child on child.ID=childZDT.OBJID"+
" where (child.STATUS = 0 or childZDC.STATUS = 0) and par.ID = ${OBJID:LONG}";
	/**
	 * There is no DISTINCT, so a child appears once for each matching referring column.
	 */
	public static final String DUMMY_QUERY = "select child.ID from ZDBDBObject par"+
" inner join ZDBTable parZT on parZT.OBJID=par.ID"+
" inner join ColumnDetails parCD on parCD.TABLE_ID=parZT.ID"+
" inner join ZDBColumn childZDC on childZDC.REFERREDCOL=parCD.COLUMN_ID"+
" inner join ColumnDetails childCD on childCD.COLUMN_ID=childZDC.ID"+
" inner join ZDBTable childZDT on childZDT.ID=childCD.TABLE_ID"+
" inner join ZDBDBObject child on child.ID=childZDT.OBJID"+
" where (child.STATUS = 0 or childZDC.STATUS = 0) and par.ID = 1";

    public static final int child_ID = 0;
	public static final String child_ID_KEY = "child_ID";

    public static class ARGS  {
        public static final String OBJID = "OBJID";
        
        public static final String OBJID_TYPE = "LONG";
        
        }
}
