/*
 * Describes the query that collects, for one database, the columns flagged ISNEEDEDFORSRL. It
 * keeps only active columns of type 0, 1 or 2 with ISPIICOL false, in active objects whose
 * ZDBTable is marked ISNEEDEDFORZIA. Each row carries the column and object ids, the table and
 * column names from TableDetails and ColumnDetails, the object's LASTDATAMODTIME, and any audit
 * and column-meta data kept for the object.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETNEEDEDCOLUMNSFORSRL
{
	public static final String QUERY_NAME = "ZDBGetNeededColumnsForSRL";
	/**
	 * ZDBSRLTableAudit and ZDBSRLColumnMeta are left joined, so when an object has no such row the
	 * aud_ and scm_ positions are null. Each matching meta row for the object yields its own copy
	 * of the column's row.
	 */
	public static final String TEMPLATE_QUERY = "select zc.ID colId, obj.ID objId, td.TABLE_NAME, zc.COLTYPE, obj.LASTDATAMODTIME, aud.TEMPTABLEUSEDLAST, aud.LASTUPDATEDTIME, aud.TABLEENUMCOUNT, cd.COLUMN_NAME, scm.OBJID from ZDBColumn zc join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID join ZDBTable zt on zt.OBJID = obj.ID join TableDetails td on td.TABLE_ID = zt.ID join ColumnDetails cd on cd.COLUMN_ID = zc.ID  left join ZDBSRLTableAudit aud on aud.OBJID = obj.ID left join ZDBSRLColumnMeta scm on scm.OBJID= zt.OBJID   where zt.ISNEEDEDFORZIA = true and  zc.ISNEEDEDFORSRL=1 and  obj.DBID = ${DBID:LONG} and zc.COLTYPE in (0,1,2) and zc.STATUS = 1 and obj.STATUS = 1 and zc.ISPIICOL = false";
	public static final String DUMMY_QUERY = "select zc.ID colId, obj.ID objId, td.TABLE_NAME, zc.COLTYPE, obj.LASTDATAMODTIME, aud.TEMPTABLEUSEDLAST, aud.LASTUPDATEDTIME, aud.TABLEENUMCOUNT, cd.COLUMN_NAME, scm.OBJID from ZDBColumn zc join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID join ZDBTable zt on zt.OBJID = obj.ID join TableDetails td on td.TABLE_ID = zt.ID join ColumnDetails cd on cd.COLUMN_ID = zc.ID  left join ZDBSRLTableAudit aud on aud.OBJID = obj.ID left join ZDBSRLColumnMeta scm on scm.OBJID= zt.OBJID   where zt.ISNEEDEDFORZIA = true and  zc.ISNEEDEDFORSRL=1 and  obj.DBID = 1 and zc.COLTYPE in (0,1,2) and zc.STATUS = 1 and obj.STATUS = 1 and zc.ISPIICOL = false";
	/**
	 * colId and objId are select aliases, so their keys have no table prefix. The other keys use
	 * alias_column, such as td_TABLE_NAME at position 2.
	 */
	public static final int colId = 0;
	public static final String colId_KEY = "colId";
	public static final int objId = 1;
	public static final String objId_KEY = "objId";
	public static final int td_TABLE_NAME = 2;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static final int zc_COLTYPE = 3;
	public static final String zc_COLTYPE_KEY = "zc_COLTYPE";
	public static final int obj_LASTDATAMODTIME = 4;
	public static final String obj_LASTDATAMODTIME_KEY = "obj_LASTDATAMODTIME";
	public static final int aud_TEMPTABLEUSEDLAST = 5;
	public static final String aud_TEMPTABLEUSEDLAST_KEY = "aud_TEMPTABLEUSEDLAST";
	public static final int aud_LASTUPDATEDTIME = 6;
	public static final String aud_LASTUPDATEDTIME_KEY = "aud_LASTUPDATEDTIME";
	public static final int aud_TABLEENUMCOUNT = 7;
	public static final String aud_TABLEENUMCOUNT_KEY = "aud_TABLEENUMCOUNT";
	public static final int cd_COLUMN_NAME = 8;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final int scm_OBJID = 9;
	public static final String scm_OBJID_KEY = "scm_OBJID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
