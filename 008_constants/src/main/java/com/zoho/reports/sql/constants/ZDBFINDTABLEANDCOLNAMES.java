/*
 * Holds the SQL that lists the visible columns of every object in one database, together with
 * foreign-key, referred-column and relation details, and maps each position of its select list to
 * an index and a key. Callers fill the ${...} slots from ARGS, then read each row by the int
 * constants or by their _KEY strings. The rows come sorted by object type, object display name and
 * column display name.
 */
package com.zoho.reports.sql.constants;

public class ZDBFINDTABLEANDCOLNAMES
{
	public static final String QUERY_NAME = "ZDBFindTableAndColNames";

    /**
     * Argument names for the template; STATUS and TOBELISTED are values a column must not have,
     * and DBID picks the database.
     */
    public static class ARGS
    {
    	public static final String STATUS = "STATUS";
    	public static final String STATUS_TYPE = "LONG";
    	public static final String TOBELISTED = "TOBELISTED";

    	public static final String TOBELISTED_TYPE = "LONG";
    	public static final String DBID = "DBID";

    	public static final String DBID_TYPE = "LONG";
    	/**
    	 * AGGCOLNEEDED sits bare inside in (...) with no type tag, matching its NOT_DEFINED type,
    	 * so it takes one or more ISAGGREGATE values to keep.
    	 */
    	public static final String AGGCOLNEEDED = "AGGCOLNEEDED";

    	public static final String AGGCOLNEEDED_TYPE = "NOT_DEFINED";
    	/**
    	 * The template tags this slot UNVALIDATED_CRITERIA and places it as a whole condition
    	 * between ands; the dummy query puts 1=1 there, which filters nothing.
    	 */
    	public static final String ADDITIONAL_CRITERIA = "ADDITIONAL_CRITERIA";

    	public static final String ADDITIONAL_CRITERIA_TYPE = "STRING";
    }
	
	/**
	 * Starts from TableDetails and ColumnDetails and keeps, through inner joins, only columns that
	 * have a ZDBColumn row with the given STATUS and TOBELISTED excluded, a ZDBSubType row, and a
	 * ZDBViewColumn row for their object. The where clause then drops SUBTYPE 13, object TYPE -1
	 * and object STATUS 0. A column with LOOKUPINFO 20 survives only if an active ZDBTableRelInfo
	 * names its table as child, ZDBRelColInfo lists it, and the relation's other column is active,
	 * lies in the parent table and belongs to an active object; other columns pass this test
	 * outright.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,td.TABLE_NAME,cd.DISPLAY_NAME,cd.COLUMN_NAME,zdc.SUBTYPE,ptd.TABLE_NAME PTABLE,pcd.COLUMN_NAME PCOL,rcd.COLUMN_NAME RCOL,cd.COLUMN_ID,zdc.STATUS,td.TABLE_ID,zdst.NAME,zdst2.NAME,case when zdst.ICON IS NULL then zdstrel.ICON else zdst.ICON end,zdst2.ICON,dbobj.TYPE,zdc.ISAGGREGATE,zdc.ISMATERIALIZED,zdc.ISPIICOL" + 
		                                  " from TableDetails td " + 
		                                  "inner join ColumnDetails cd on td.TABLE_ID=cd.TABLE_ID" + 
		                                  " inner join ZDBTable zdt on zdt.ID= td.TABLE_ID" + 
		                                  " inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID" + 
		                                  " inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID and zdc.STATUS != ${STATUS:LONG} and zdc.TOBELISTED != ${TOBELISTED:LONG}" + 
		                                  "inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE" + 
		                                  " left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID" + 
		                                  " left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID" + 
		                                  " left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID" + 
		                                  " left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL" + 
		                                  " left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID" + 
		                                  " left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE" + 
		                                  " left join ZDBTableRelInfo richild on zdt.ID=richild.CHILD_TABLE and zdc.LOOKUPINFO = 20 and richild.STATUS = 1" + 
		                                  " left join ZDBRelColInfo relcolchild on richild.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID" + 
		                                  " left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID" + 
		                                  " left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1" + 
		                                  " left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=richild.PARENT_TABLE" + 
		                                  " left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID" + 
		                                  " left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID" + 
		                                  " left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1" + 
		                                  " left join ZDBSubType zdstrel on zdbrelcol.SUBTYPE = zdstrel.ID" + 
		                                  " inner join ZDBViewColumn zvc on zdt.OBJID = zvc.VIEWID and cd.COLUMN_ID = zvc.COLUMNID" + 
		                                  " where dbobj.DBID=${DBID:LONG} and ${ADDITIONAL_CRITERIA:UNVALIDATED_CRITERIA} and zdc.SUBTYPE != 13 and dbobj.TYPE != -1" + 
		                                  " and dbobj.STATUS != 0 and ((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) OR (zdc.LOOKUPINFO=20 and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) and zdc.ISAGGREGATE in (${AGGCOLNEEDED})" + 
		                                  "order by dbobj.TYPE, dbobj.DISPLAYNAME,cd.DISPLAY_NAME";

	/**
	 * Same query with sample values: 1 for each LONG slot, 1=1 for the criteria and
	 * UNVALIDATED_AGGCOLNEEDED inside in (...). Left joins fill the optional outputs: PTABLE and
	 * PCOL from FKColumnDefinition's referenced column, RCOL and zdst2 from REFERREDCOL, and, for
	 * a relation column, zdstrel's icon, which the case expression uses when zdst.ICON is null. A
	 * relation column may appear once per other relation column that passes the checks.
	 */
	public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,td.TABLE_NAME,cd.DISPLAY_NAME,cd.COLUMN_NAME,zdc.SUBTYPE,ptd.TABLE_NAME PTABLE,pcd.COLUMN_NAME PCOL,rcd.COLUMN_NAME RCOL,cd.COLUMN_ID,zdc.STATUS,td.TABLE_ID,zdst.NAME,zdst2.NAME,case when zdst.ICON IS NULL then zdstrel.ICON else zdst.ICON end,zdst2.ICON,dbobj.TYPE,zdc.ISAGGREGATE,zdc.ISMATERIALIZED,zdc.ISPIICOL" + 
		                                             " from TableDetails td " + 
		                                             "inner join ColumnDetails cd on td.TABLE_ID=cd.TABLE_ID" + 
		                                             " inner join ZDBTable zdt on zdt.ID= td.TABLE_ID" + 
		                                             " inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID" + 
		                                             " inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID and zdc.STATUS != 1 and zdc.TOBELISTED != 1" + 
		                                             " inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE" + 
		                                             " left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID" + 
		                                             " left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID" + 
		                                             " left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID" + 
		                                             " left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL" + 
		                                             " left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID" + 
		                                             " left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE" + 
		                                             " left join ZDBTableRelInfo richild on zdt.ID=richild.CHILD_TABLE and zdc.LOOKUPINFO = 20 and richild.STATUS = 1" + 
		                                             " left join ZDBRelColInfo relcolchild on richild.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID" + 
		                                             " left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID" + 
		                                             " left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1" + 
		                                             " left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=richild.PARENT_TABLE" + 
		                                             " left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID" + 
		                                             " left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID" + 
		                                             " left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1" + 
		                                             " left join ZDBSubType zdstrel on zdbrelcol.SUBTYPE = zdstrel.ID" + 
		                                             " inner join ZDBViewColumn zvc on zdt.OBJID = zvc.VIEWID and cd.COLUMN_ID = zvc.COLUMNID" + 
		                                             " where dbobj.DBID=1 and 1=1 and zdc.SUBTYPE != 13 and dbobj.TYPE != -1" + 
		                                             " and dbobj.STATUS != 0 and ((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) OR (zdc.LOOKUPINFO=20 and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) and zdc.ISAGGREGATE in (UNVALIDATED_AGGCOLNEEDED)" + 
		                                             "order by dbobj.TYPE, dbobj.DISPLAYNAME,cd.DISPLAY_NAME";

	/**
	 * Positions in the select list start at 0, and each _KEY is the select expression with dots
	 * and spaces turned into underscores, or its alias: dbobj.ID gives index 0 and key dbobj_ID.
	 */
	public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";

	public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int td_TABLE_NAME = 2;
    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

	public static final int cd_DISPLAY_NAME = 3;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int cd_COLUMN_NAME = 4;
    public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";

	public static final int zdc_SUBTYPE = 5;
    public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";

	/**
	 * Aliased outputs take the alias as key: ptd.TABLE_NAME PTABLE is index 6, key PTABLE, and
	 * PCOL and RCOL follow the same way.
	 */
	public static final int PTABLE = 6;
    public static final String PTABLE_KEY = "PTABLE";

	public static final int PCOL = 7;
    public static final String PCOL_KEY = "PCOL";

	public static final int RCOL = 8;
    public static final String RCOL_KEY = "RCOL";

	public static final int cd_COLUMN_ID = 9;
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";

	public static final int zdc_STATUS = 10;
    public static final String zdc_STATUS_KEY = "zdc_STATUS";

	public static final int td_TABLE_ID = 11;
    public static final String td_TABLE_ID_KEY = "td_TABLE_ID";

	/**
	 * Two select items end in .NAME; the zdst and zdst2 prefixes keep their keys distinct.
	 */
	public static final int zdst_NAME = 12;
    public static final String zdst_NAME_KEY = "zdst_NAME";

	public static final int zdst2_NAME = 13;
    public static final String zdst2_NAME_KEY = "zdst2_NAME";

	/**
	 * Index 14 is the case expression's value: zdst.ICON, or zdstrel.ICON when that is null; its
	 * key spells out the whole expression.
	 */
	public static final int case_when_zdst_ICON_IS_NULL_then_zdstrel_ICON_else_zdst_ICON_end = 14;
    public static final String case_when_zdst_ICON_IS_NULL_then_zdstrel_ICON_else_zdst_ICON_end_KEY = "case_when_zdst_ICON_IS_NULL_then_zdstrel_ICON_else_zdst_ICON_end";

	public static final int zdst2_ICON = 15;
    public static final String zdst2_ICON_KEY = "zdst2_ICON";

	public static final int dbobj_TYPE = 16;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

	/**
	 * ISAGGREGATE, index 17, holds the value the AGGCOLNEEDED list tested.
	 */
	public static final int zdc_ISAGGREGATE = 17;
    public static final String zdc_ISAGGREGATE_KEY = "zdc_ISAGGREGATE";

	public static final int zdc_ISMATERIALIZED = 18;
    public static final String zdc_ISMATERIALIZED_KEY = "zdc_ISMATERIALIZED";

	/**
	 * Last position, 19; the select list has 20 items, so a change to it must shift these
	 * constants to match.
	 */
	public static final int zdc_ISPIICOL = 19;
    public static final String zdc_ISPIICOL_KEY = "zdc_ISPIICOL";

}
