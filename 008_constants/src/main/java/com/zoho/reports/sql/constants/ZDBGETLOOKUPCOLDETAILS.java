/*
 * Keeps the SQL of a named query that looks up candidate lookup columns. For one DBID, it finds
 * the non-key column named COLUMNNAME in a table named TABLENAME, other than the table TABLEID. It
 * returns that column together with its table's primary key column and owning object. The ten
 * column positions and keys follow the select list order, and ARGS names the four placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLOOKUPCOLDETAILS
{
	public static final String QUERY_NAME = "ZDBGetLookupColDetails";
	/**
	 * Objects must have a STATUS other than 0 and a TYPE of 6 or 0. The table's primary key comes
	 * through ConstraintDefinition and PKDefinition. The cd column must differ from that key and
	 * have a ZDBColumn row with STATUS 1, TOBELISTED true and PARENTVIEWID equal to the object. A
	 * primary key of two columns gives two rows per match. Rows sort by object display name, then
	 * by column display name.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_ID,td.TABLE_NAME,dbobj.DISPLAYNAME,pkCol.COLUMN_ID, pkCol.COLUMN_NAME, cd.COLUMN_ID,cd.DISPLAY_NAME,zdc.SUBTYPE,dbobj.ID,dbobj.TYPE from ZDBDBObject dbobj inner join ZDBTable zdt on dbobj.ID = zdt.OBJID and zdt.ID != ${TABLEID:LONG} inner join TableDetails td on zdt.ID = td.TABLE_ID inner join ConstraintDefinition cons on cons.TABLE_ID = td.TABLE_ID inner join PKDefinition pkCons on pkCons.PK_ID = cons.CONSTRAINT_ID inner join ColumnDetails pkCol on pkCol.COLUMN_ID = pkCons.PK_COLUMN_ID inner join ColumnDetails cd on cd.TABLE_ID = td.TABLE_ID and pkCol.COLUMN_ID != cd.COLUMN_ID inner join ZDBColumn zdc on zdc.ID = cd.COLUMN_ID and zdc.STATUS = 1 and zdc.TOBELISTED = true and zdc.PARENTVIEWID = dbobj.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS != 0 and (dbobj.TYPE = 6 or dbobj.TYPE=0) and td.TABLE_NAME = '${TABLENAME:STRING}' and cd.COLUMN_NAME = '${COLUMNNAME:STRING}' order by dbobj.DISPLAYNAME,cd.DISPLAY_NAME";
	public static final String DUMMY_QUERY = "select td.TABLE_ID,td.TABLE_NAME,dbobj.DISPLAYNAME,pkCol.COLUMN_ID, pkCol.COLUMN_NAME, cd.COLUMN_ID,cd.DISPLAY_NAME,zdc.SUBTYPE,dbobj.ID,dbobj.TYPE from ZDBDBObject dbobj inner join ZDBTable zdt on dbobj.ID = zdt.OBJID and zdt.ID != 1 inner join TableDetails td on zdt.ID = td.TABLE_ID inner join ConstraintDefinition cons on cons.TABLE_ID = td.TABLE_ID inner join PKDefinition pkCons on pkCons.PK_ID = cons.CONSTRAINT_ID inner join ColumnDetails pkCol on pkCol.COLUMN_ID = pkCons.PK_COLUMN_ID inner join ColumnDetails cd on cd.TABLE_ID = td.TABLE_ID and pkCol.COLUMN_ID != cd.COLUMN_ID inner join ZDBColumn zdc on zdc.ID = cd.COLUMN_ID and zdc.STATUS = 1 and zdc.TOBELISTED = true and zdc.PARENTVIEWID = dbobj.ID where dbobj.DBID=1 and dbobj.STATUS != 0 and (dbobj.TYPE = 6 or dbobj.TYPE=0) and td.TABLE_NAME = 'STRING_TABLENAME' and cd.COLUMN_NAME = 'STRING_COLUMNNAME' order by dbobj.DISPLAYNAME,cd.DISPLAY_NAME";

	public static final int td_TABLE_ID = 0;
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
	public static final int td_TABLE_NAME = 1;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static final int dbobj_DISPLAYNAME = 2;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int pkCol_COLUMN_ID = 3;
	public static final String pkCol_COLUMN_ID_KEY = "pkCol_COLUMN_ID";
	public static final int pkCol_COLUMN_NAME = 4;
	public static final String pkCol_COLUMN_NAME_KEY = "pkCol_COLUMN_NAME";
	/**
	 * Both pkCol and cd select COLUMN_ID, at positions 3 and 5; the alias prefix in each KEY tells
	 * them apart.
	 */
	public static final int cd_COLUMN_ID = 5;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int cd_DISPLAY_NAME = 6;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int zdc_SUBTYPE = 7;
	public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";
	public static final int dbobj_ID = 8;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	public static final int dbobj_TYPE = 9;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
	}

}
