/*
 * Holds a query that starts from one column id and finds each relation that column belongs to,
 * where the relation's STATUS is 1. For each such relation it lists the child table together with
 * each column of the child's object that has STATUS 1 and also appears in ZDBRelColInfo. Each row
 * carries the child object id and name, the table id and name, the parent table id, and one child
 * column id and name. A child table with several such columns therefore spans several rows.
 */
package com.zoho.reports.sql.constants;

public class GETCHILDCOLINFO {

	public static final String QUERY_NAME  = "GetChildColInfo";
	/**
	 * relcol selects the relation rows of the starting column, while relcol1 is a second pass over
	 * ZDBRelColInfo that keeps only child columns listed there. The two aliases play different
	 * roles and cannot be merged.
	 */
	public static final String TEMPLATE_QUERY  = "select dbobj.ID as OBJID, dbobj.DISPLAYNAME, zt.ID as TABLEID, " 
				+" td.TABLE_NAME," 
				+" relinfo.PARENT_TABLE,"
				+" relcol1.COLUMNID AS CHILDCOLID,"
				+" cd.COLUMN_NAME as CHILDCOLNAME from"
				+" ZDBRelColInfo relcol"
				+" inner join ZDBTableRelInfo relinfo on relinfo.ID = relcol.RELATIONID and relinfo.STATUS = 1"
				+" inner join ZDBTable zt on zt.ID = relinfo.CHILD_TABLE"  
				+" inner join TableDetails td on td.TABLE_ID = zt.ID"
				+" inner join ZDBDBObject dbobj on dbobj.ID = zt.OBJID"
				+" inner join ZDBColumn zc on zc.PARENTVIEWID = dbobj.ID"
				+" inner join ZDBRelColInfo relcol1 on relcol1.COLUMNID = zc.ID"
				+" inner join ColumnDetails cd on cd.COLUMN_ID = zc.ID"
				+" where relcol.ColumnID = ${COLID:LONG} and dbobj.STATUS = 1 and zc.STATUS = 1";
	public static final String DUMMY_QUERY = "select dbobj.ID as OBJID, dbobj.DISPLAYNAME, zt.ID as TABLEID,  td.TABLE_NAME, relinfo.PARENT_TABLE, relcol1.COLUMNID AS CHILDCOLID, cd.COLUMN_NAME as CHILDCOLNAME from ZDBRelColInfo relcol inner join ZDBTableRelInfo relinfo on relinfo.ID = relcol.RELATIONID and relinfo.STATUS = 1inner join ZDBTable zt on zt.ID = relinfo.CHILD_TABLEinner join TableDetails td on td.TABLE_ID = zt.IDinner join ZDBDBObject dbobj on dbobj.ID = zt.OBJIDinner join ZDBColumn zc on zc.PARENTVIEWID = dbobj.IDinner join ZDBRelColInfo relcol1 on relcol1.COLUMNID = zc.IDinner join ColumnDetails cd on cd.COLUMN_ID = zc.IDwhere relcol.ColumnID = 1 and dbobj.STATUS = 1 and zc.STATUS = 1";

	/**
	 * Aliased columns use the alias as their key, as with OBJID. Unaliased ones join the table
	 * alias and the column name, so dbobj.DISPLAYNAME becomes dbobj_DISPLAYNAME.
	 */
	public static final int   OBJID = 0; 
	public static final String OBJID_KEY  = "OBJID";

	public static final int   dbobj_DISPLAYNAME = 1; 
	public static final String dbobj_DISPLAYNAME_KEY  = "dbobj_DISPLAYNAME";

	public static final int   TABLEID = 2; 
	public static final String TABLEID_KEY  = "TABLEID";

	public static final int   td_TABLE_NAME = 3; 
	public static final String td_TABLE_NAME_KEY  = "td_TABLE_NAME";

	public static final int   relinfo_PARENT_TABLE = 4; 
	public static final String relinfo_PARENT_TABLE_KEY  = "relinfo_PARENT_TABLE";

	public static final int   CHILDCOLID = 5; 
	public static final String CHILDCOLID_KEY  = "CHILDCOLID";

	public static final int   CHILDCOLNAME = 6; 
	public static final String CHILDCOLNAME_KEY  = "CHILDCOLNAME";

public static class ARGS {
	/**
	 * A LONG is written bare into the comparison, which is why DUMMY_QUERY reads relcol.ColumnID =
	 * 1.
	 */
	public static final String COLID = "COLID";
	public static final String COLID_TYPE = "LONG";
}
}
