/*
 * Lists the candidate columns for choosing a foreign-key target within database DBID. It keeps
 * objects whose STATUS is not 0 and whose TYPE is 0 or 6, and leaves out any object in OBJIDS and
 * the table TABLEID itself. Each kept object must have a ZDBTable row and a primary-key
 * constraint. Every other listed column of that table becomes one row, paired with the primary-key
 * column's ID and name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOLSFORFKCOMBO
{
	public static final String QUERY_NAME = "ZDBGetColsForFKCombo";
	/**
	 * ConstraintDefinition joined to PKDefinition keeps only primary-key constraints. cd excludes
	 * only the pkCol of the same row. Example: a table with key column P and listed columns A and
	 * B gives the rows (P,A) and (P,B). With a two-column key P and Q, the results are (P,Q),
	 * (P,A), (P,B), (Q,P), (Q,A) and (Q,B). zdc must have STATUS 1, TOBELISTED true and
	 * PARENTVIEWID equal to the object. Rows are sorted by TYPE, then object name, then column
	 * name.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_ID,td.TABLE_NAME,dbobj.DISPLAYNAME,pkCol.COLUMN_ID, pkCol.COLUMN_NAME, cd.COLUMN_ID,cd.DISPLAY_NAME,zdc.SUBTYPE,dbobj.ID,dbobj.TYPE,zdc.LOOKUPINFO,zdc.ISPIICOL from ZDBDBObject dbobj inner join ZDBTable zdt on dbobj.ID = zdt.OBJID and zdt.ID != ${TABLEID:LONG} inner join TableDetails td on zdt.ID = td.TABLE_ID inner join ConstraintDefinition cons on cons.TABLE_ID = td.TABLE_ID inner join PKDefinition pkCons on pkCons.PK_ID = cons.CONSTRAINT_ID inner join ColumnDetails pkCol on pkCol.COLUMN_ID = pkCons.PK_COLUMN_ID inner join ColumnDetails cd on cd.TABLE_ID = td.TABLE_ID and pkCol.COLUMN_ID != cd.COLUMN_ID inner join ZDBColumn zdc on zdc.ID = cd.COLUMN_ID and zdc.STATUS = 1 and zdc.TOBELISTED = true and zdc.PARENTVIEWID = dbobj.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS != 0 and (dbobj.TYPE = 0 or dbobj.TYPE=6) and dbobj.ID not in (${OBJIDS:NUMBER_ARRAY}) order by dbobj.TYPE,dbobj.DISPLAYNAME,cd.DISPLAY_NAME asc";
	/**
	 * This is the template SQL with TABLEID and DBID set to 1 and OBJIDS set to 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select td.TABLE_ID,td.TABLE_NAME,dbobj.DISPLAYNAME,pkCol.COLUMN_ID, pkCol.COLUMN_NAME, cd.COLUMN_ID,cd.DISPLAY_NAME,zdc.SUBTYPE,dbobj.ID,dbobj.TYPE,zdc.LOOKUPINFO,zdc.ISPIICOL from ZDBDBObject dbobj inner join ZDBTable zdt on dbobj.ID = zdt.OBJID and zdt.ID != 1 inner join TableDetails td on zdt.ID = td.TABLE_ID inner join ConstraintDefinition cons on cons.TABLE_ID = td.TABLE_ID inner join PKDefinition pkCons on pkCons.PK_ID = cons.CONSTRAINT_ID inner join ColumnDetails pkCol on pkCol.COLUMN_ID = pkCons.PK_COLUMN_ID inner join ColumnDetails cd on cd.TABLE_ID = td.TABLE_ID and pkCol.COLUMN_ID != cd.COLUMN_ID inner join ZDBColumn zdc on zdc.ID = cd.COLUMN_ID and zdc.STATUS = 1 and zdc.TOBELISTED = true and zdc.PARENTVIEWID = dbobj.ID where dbobj.DBID=1 and dbobj.STATUS != 0 and (dbobj.TYPE = 0 or dbobj.TYPE=6) and dbobj.ID not in (1,2,3) order by dbobj.TYPE,dbobj.DISPLAYNAME,cd.DISPLAY_NAME asc";
	/**
	 * pkCol_COLUMN_ID at index 3 and cd_COLUMN_ID at index 5 both read a COLUMN_ID column. The
	 * alias prefix tells the key column apart from the candidate column.
	 */
	public static final int td_TABLE_ID=0;
	public static final int td_TABLE_NAME=1;
	public static final int dbobj_DISPLAYNAME=2;
	public static final int pkCol_COLUMN_ID=3;
	public static final int pkCol_COLUMN_NAME=4;
	public static final int cd_COLUMN_ID=5;
	public static final int cd_DISPLAY_NAME=6;
	public static final int zdc_SUBTYPE=7;
	public static final int dbobj_ID=8;
	public static final int dbobj_TYPE=9;
	public static final int zdc_LOOKUPINFO=10;
	public static final int zdc_ISPIICOL=11;
	public static final String td_TABLE_ID_KEY="td_TABLE_ID";
	public static final String td_TABLE_NAME_KEY="td_TABLE_NAME";
	public static final String dbobj_DISPLAYNAME_KEY="dbobj_DISPLAYNAME";
	public static final String pkCol_COLUMN_ID_KEY="pkCol_COLUMN_ID";
	public static final String pkCol_COLUMN_NAME_KEY="pkCol_COLUMN_NAME";
	public static final String cd_COLUMN_ID_KEY="cd_COLUMN_ID";
	public static final String cd_DISPLAY_NAME_KEY="cd_DISPLAY_NAME";
	public static final String zdc_SUBTYPE_KEY="zdc_SUBTYPE";
	public static final String dbobj_ID_KEY="dbobj_ID";
	public static final String dbobj_TYPE_KEY="dbobj_TYPE";
	public static final String zdc_LOOKUPINFO_KEY="zdc_LOOKUPINFO";
	public static final String zdc_ISPIICOL_KEY="zdc_ISPIICOL";
	/**
	 * There are three arguments: OBJIDS is a NUMBER_ARRAY, while TABLEID and DBID are LONG values.
	 */
	public static class ARGS
	{
		public static final String OBJIDS="OBJIDS";
		public static final String OBJIDS_TYPE="NUMBER_ARRAY";
		public static final String TABLEID="TABLEID";
		public static final String TABLEID_TYPE="LONG";
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	}
	
}
