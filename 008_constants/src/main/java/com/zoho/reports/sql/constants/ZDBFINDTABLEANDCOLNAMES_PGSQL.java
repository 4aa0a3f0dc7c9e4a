/*
 * Holds one parameterised query that lists the columns of the objects in one database, with each
 * column's subtype, foreign-key parent, referred column and icon, plus the positions and keys of
 * its twenty result fields. The ${NAME:TYPE} markers in TEMPLATE_QUERY are named and typed in
 * ARGS, and DUMMY_QUERY is the same text with literals in their place. Rows are ordered by object
 * type, then object display name, then column display name.
 */
package com.zoho.reports.sql.constants;

public class ZDBFINDTABLEANDCOLNAMES_PGSQL{
	public static final String QUERY_NAME = "ZDBFindTableAndColNames_pgsql";
	/**
	 * A column is kept only when its object belongs to DBID with STATUS not 0 and TYPE not -1, its
	 * ZDBColumn row passes the STATUS and TOBELISTED tests, its subtype is not 13, it is listed in
	 * ZDBViewColumn for that object, and ISAGGREGATE is in AGGCOLNEEDED. A column with LOOKUPINFO
	 * 20 also needs a relation with status 1 that has this table as child and lists this column,
	 * plus a partner column with status 1 in the parent table whose object has status 1. If any
	 * link is missing, relcolchild or cdrelcol is null and the row is dropped.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,td.TABLE_NAME,cd.DISPLAY_NAME,cd.COLUMN_NAME,zdc.SUBTYPE,ptd.TABLE_NAME PTABLE,pcd.COLUMN_NAME PCOL,rcd.COLUMN_NAME RCOL,cd.COLUMN_ID,zdc.STATUS,td.TABLE_ID,zdst.NAME,zdst2.NAME,"+
			"case when zdst.ICON IS NULL then zdstrel.ICON else zdst.ICON end,zdst2.ICON,dbobj.TYPE,zdc.ISAGGREGATE,zdc.ISMATERIALIZED,zdc.ISPIICOL"+
			" from TableDetails td " +
			"inner join ColumnDetails cd on td.TABLE_ID=cd.TABLE_ID"+
			" inner join ZDBTable zdt on zdt.ID= td.TABLE_ID"+
			" inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID"+
			" inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID and zdc.STATUS != ${STATUS:LONG} and zdc.TOBELISTED != ${TOBELISTED:BOOLEAN}"+
			"inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE"+
			" left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID"+
			" left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID"+
			" left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID"+
			" left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL"+
			" left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID"+
			" left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE"+
			" left join ZDBTableRelInfo richild on zdt.ID=richild.CHILD_TABLE and zdc.LOOKUPINFO = 20 and richild.STATUS = 1"+
			" left join ZDBRelColInfo relcolchild on richild.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID"+
			" left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID"+
			" left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1"+
			" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=richild.PARENT_TABLE"+
			" left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"+
			" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID"+
			" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"+
			" left join ZDBSubType zdstrel on zdbrelcol.SUBTYPE = zdstrel.ID"+
			" inner join ZDBViewColumn zvc on zdt.OBJID = zvc.VIEWID and cd.COLUMN_ID = zvc.COLUMNID"+
			" where dbobj.DBID=${DBID:LONG} and zdc.SUBTYPE != 13 and dbobj.TYPE != -1"+
			" and dbobj.STATUS != 0 and ((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) OR (zdc.LOOKUPINFO=20 and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) and zdc.ISAGGREGATE in (${AGGCOLNEEDED})"+
			"order by dbobj.TYPE, dbobj.DISPLAYNAME,cd.DISPLAY_NAME";
	
	
	/**
	 * Same statement as TEMPLATE_QUERY with each marker written as a literal: STATUS as 1,
	 * TOBELISTED as true, DBID as 1, and AGGCOLNEEDED as the bare token UNVALIDATED_AGGCOLNEEDED.
	 */
	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,td.TABLE_NAME,cd.DISPLAY_NAME,cd.COLUMN_NAME,zdc.SUBTYPE,ptd.TABLE_NAME PTABLE,pcd.COLUMN_NAME PCOL,rcd.COLUMN_NAME RCOL,cd.COLUMN_ID,zdc.STATUS,td.TABLE_ID,zdst.NAME,zdst2.NAME,"+
			"case when zdst.ICON IS NULL then zdstrel.ICON else zdst.ICON end,zdst2.ICON,dbobj.TYPE,zdc.ISAGGREGATE,zdc.ISMATERIALIZED,zdc.ISPIICOL"+
			" from TableDetails td " +
			"inner join ColumnDetails cd on td.TABLE_ID=cd.TABLE_ID"+
			" inner join ZDBTable zdt on zdt.ID= td.TABLE_ID"+
			" inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID"+
			" inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID and zdc.STATUS != 1 and zdc.TOBELISTED != true"+
			" inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE"+
			" left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID"+
			" left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID"+
			" left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID"+
			" left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL"+
			" left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID"+
			" left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE"+
			" left join ZDBTableRelInfo richild on zdt.ID=richild.CHILD_TABLE and zdc.LOOKUPINFO = 20 and richild.STATUS = 1"+
			" left join ZDBRelColInfo relcolchild on richild.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID"+
			" left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID"+
			" left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1"+
			" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=richild.PARENT_TABLE"+
			" left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"+
			" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID"+
			" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"+
			" left join ZDBSubType zdstrel on zdbrelcol.SUBTYPE = zdstrel.ID"+
			" inner join ZDBViewColumn zvc on zdt.OBJID = zvc.VIEWID and cd.COLUMN_ID = zvc.COLUMNID"+
			" where dbobj.DBID=1 and zdc.SUBTYPE != 13 and dbobj.TYPE != -1"+
			" and dbobj.STATUS != 0 and ((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) OR (zdc.LOOKUPINFO=20 and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) and zdc.ISAGGREGATE in (UNVALIDATED_AGGCOLNEEDED)"+
			"order by dbobj.TYPE, dbobj.DISPLAYNAME,cd.DISPLAY_NAME";;
	
	    /**
	     * Each index is the zero-based position of a field in the select list, and each _KEY
	     * string names that field as alias and column joined by an underscore. The positions hold
	     * only while the select list keeps its order.
	     */
	    public static final int  dbobj_ID = 0;
	public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int  dbobj_DISPLAYNAME = 1;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int  td_TABLE_NAME = 2;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public static final int  cd_DISPLAY_NAME = 3;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int  cd_COLUMN_NAME = 4;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    public static final int  zdc_SUBTYPE = 5;
	public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";
    /**
     * PTABLE and PCOL come from the FKColumnDefinition left join and are null for a column with no
     * foreign-key definition.
     */
    public static final int  PTABLE = 6;
	public static final String PTABLE_KEY = "PTABLE";
    public static final int  PCOL = 7;
	public static final String PCOL_KEY = "PCOL";
    /**
     * RCOL is the column named by ZDBColumn.REFERREDCOL, and zdst2_NAME and zdst2_ICON describe
     * its subtype; all three are null when REFERREDCOL matches no ColumnDetails row.
     */
    public static final int  RCOL = 8;
	public static final String RCOL_KEY = "RCOL";
    public static final int  cd_COLUMN_ID = 9;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    public static final int  zdc_STATUS = 10;
	public static final String zdc_STATUS_KEY = "zdc_STATUS";
    public static final int  td_TABLE_ID = 11;
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
    /**
     * Fields 12 and 13 both appear in the result set as a column called NAME, so only their
     * positions tell the column's own subtype name from the referred column's.
     */
    public static final int  zdst_NAME = 12;
	public static final String zdst_NAME_KEY = "zdst_NAME";
    public static final int  zdst2_NAME = 13;
	public static final String zdst2_NAME_KEY = "zdst2_NAME";
    /**
     * Field 14 is the column's own subtype icon or, when that is null, the subtype icon of the
     * partner column found through the LOOKUPINFO 20 relation chain. For any other column that
     * fallback is null as well.
     */
    public static final int  case_when_zdst_ICON_IS_NULL_then_zdstrel_ICON_else_zdst_ICON_end = 14;
	public static final String case_when_zdst_ICON_IS_NULL_then_zdstrel_ICON_else_zdst_ICON_end_KEY = "case_when_zdst_ICON_IS_NULL_then_zdstrel_ICON_else_zdst_ICON_end";
    public static final int  zdst2_ICON = 15;
	public static final String zdst2_ICON_KEY = "zdst2_ICON";
    public static final int  dbobj_TYPE = 16;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    public static final int  zdc_ISAGGREGATE = 17;
	public static final String zdc_ISAGGREGATE_KEY = "zdc_ISAGGREGATE";
    public static final int  zdc_ISMATERIALIZED = 18;
	public static final String zdc_ISMATERIALIZED_KEY = "zdc_ISMATERIALIZED";
    public static final int  zdc_ISPIICOL = 19;
	public static final String zdc_ISPIICOL_KEY = "zdc_ISPIICOL";
    
    /**
     * Pairs each marker name in TEMPLATE_QUERY with its declared type; the untyped ${AGGCOLNEEDED}
     * marker is listed as NOT_DEFINED.
     */
    public static class ARGS {
    	public static final String  STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String  TOBELISTED = "TOBELISTED";
		public static final String TOBELISTED_TYPE = "BOOLEAN";
		public static final String  DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		/**
		 * Goes inside IN ( ) as raw text, so it must be a comma-separated list of ISAGGREGATE
		 * values.
		 */
		public static final String  AGGCOLNEEDED = "AGGCOLNEEDED";
		public static final String AGGCOLNEEDED_TYPE = "NOT_DEFINED";
    }
    
}
