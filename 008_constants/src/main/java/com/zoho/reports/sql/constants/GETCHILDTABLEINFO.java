/*
 * Holds a query that, for one database id and parent table name, lists each child table linked to
 * that table in ZDBTableRelInfo. Each row gives the child's object id and name, the child's table
 * id and name, the parent table id and the parent's object id. The joins walk from the database to
 * the parent object and table, across the relation, then to the child table and its object. dbobj
 * and td stand for the parent side; dbobj1 and td1 stand for the child side. Rows are kept only
 * when the database, both objects and the relation all have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class GETCHILDTABLEINFO {

	public static final String QUERY_NAME  = "GetChildTableInfo";
	/**
	 * The TABLENAME token sits in quotes, so the name is compared as a string literal, while DBID
	 * is compared as a bare number.
	 */
	public static final String TEMPLATE_QUERY  = "select dbobj1.ID AS OBJID, dbobj1.DISPLAYNAME, td1.TABLE_ID , td1.TABLE_NAME, reltab.PARENT_TABLE AS PARENT_TABLEID, dbobj.ID AS PARENT_OBJID from ZDBDatabase zdb"
			+ " inner join ZDBDBObject dbobj on zdb.ID = dbobj.DBID"
			+ " inner join ZDBTable zt on zt.OBJID = dbobj.ID"
			+ " inner join TableDetails td on td.TABLE_ID = zt.ID"
			+ " inner join ZDBTableRelInfo reltab on reltab.PARENT_TABLE = td.TABLE_ID and reltab.STATUS = 1"
			+ " inner join TableDetails td1 on reltab.CHILD_TABLE = td1.TABLE_ID"
			+ " inner join ZDBTable zt1 on zt1.ID = td1.TABLE_ID" 
			+ " inner join ZDBDBObject dbobj1 on dbobj1.ID = zt1.OBJIDwhere zdb.ID = ${DBID:LONG} and td.TABLE_NAME = '${TABLENAME:STRING}'"
			+ " and zdb.STATUS = 1 and dbobj1.STATUS = 1 and dbobj.STATUS = 1";
	public static final String DUMMY_QUERY = "select dbobj1.ID AS OBJID, dbobj1.DISPLAYNAME, td1.TABLE_ID , td1.TABLE_NAME, reltab.PARENT_TABLE AS PARENT_TABLEID, dbobj.ID AS PARENT_OBJID from ZDBDatabase zdb inner join ZDBDBObject dbobj on zdb.ID = dbobj.DBIDinner join ZDBTable zt on zt.OBJID = dbobj.IDinner join TableDetails td on td.TABLE_ID = zt.IDinner join ZDBTableRelInfo reltab on reltab.PARENT_TABLE = td.TABLE_ID and reltab.STATUS = 1inner join TableDetails td1 on reltab.CHILD_TABLE = td1.TABLE_IDinner join ZDBTable zt1 on zt1.ID = td1.TABLE_IDinner join ZDBDBObject dbobj1 on dbobj1.ID = zt1.OBJIDwhere zdb.ID = 1 and td.TABLE_NAME = 'STRING_TABLENAME' and zdb.STATUS = 1 and dbobj1.STATUS = 1 and dbobj.STATUS = 1";

	public static final int   OBJID = 0; 
	public static final String OBJID_KEY  = "OBJID";

	public static final int   dbobj1_DISPLAYNAME = 1; 
	public static final String dbobj1_DISPLAYNAME_KEY  = "dbobj1_DISPLAYNAME";

	public static final int   td1_TABLE_ID = 2; 
	public static final String td1_TABLE_ID_KEY  = "td1_TABLE_ID";

	public static final int   td1_TABLE_NAME = 3; 
	public static final String td1_TABLE_NAME_KEY  = "td1_TABLE_NAME";

	/**
	 * Taken from the relation row; by the join condition it always equals td.TABLE_ID of the named
	 * parent table.
	 */
	public static final int   PARENT_TABLEID = 4; 
	public static final String PARENT_TABLEID_KEY  = "PARENT_TABLEID";

	public static final int   PARENT_OBJID = 5; 
	public static final String PARENT_OBJID_KEY  = "PARENT_OBJID";

public static class ARGS {
	public static final String DBID = "DBID";
	public static final String DBID_TYPE = "LONG";
	public static final String TABLENAME = "TABLENAME";
	public static final String TABLENAME_TYPE = "STRING";
}
}
