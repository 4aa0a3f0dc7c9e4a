/*
 * Holds one named SQL lookup that finds an active column by its table's display name, its own
 * display name and a database id, and returns eight fields about the column and its table. A
 * caller supplies values under the names in ARGS for the placeholders in TEMPLATE_QUERY. It then
 * reads each result cell either by the int position or by the matching _KEY string. DUMMY_QUERY
 * has the same SQL with every placeholder written as a fixed literal. The numbered constants
 * follow the select list order, so any edit to that list means renumbering them.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKCOLUMNEXISTONTABLE {
	public static final String QUERY_NAME = "ZRCheckColumnExistOnTable";
	/**
	 * Only the inner joins and the where clause restrict which columns come back: the ZDBColumn
	 * row must have STATUS 1, and the table's ZDBDBObject must match both the display name and the
	 * DBID. The left joins add no selected fields, but several matches in FKColumnDefinition or
	 * ZDBRelColInfo can return the same column row more than once. The STRING placeholders sit
	 * inside single quotes and DBID is unquoted.
	 */
	public static final String TEMPLATE_QUERY = "select   cd.COLUMN_ID , td.TABLE_NAME ,  dbObj.DISPLAYNAME ,   td.TABLE_ID ,  cd.COLUMN_NAME ,  cd.DISPLAY_NAME , ZDBColumn.SUBTYPE , ZDBColumn.STATUS   from ColumnDetails  cd   inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID   inner join ZDBColumn on  (ZDBColumn.ID = cd.COLUMN_ID and ZDBColumn.STATUS = 1)   left join ZDBColumn as ZDB1 on  (ZDBColumn.ID != ZDBColumn.REFERREDCOL   and ZDBColumn.REFERREDCOL = ZDB1.ID)   left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID   left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID   inner join ZDBTable zdt on zdt.ID=td.TABLE_ID   inner join ZDBDBObject dbObj on dbObj.ID=zdt.OBJID   left join ZDBColumn zc on cd.COLUMN_ID = zc.ID and zc.SUBTYPE = 20 and zc.STATUS = 1   left join ZDBRelColInfo relcol on zc.ID = relcol.ColumnID   left join ZDBRelColInfo relcolp on relcol.RelationID = relcolp.RelationID and cd.COLUMN_ID != relcolp.ColumnID   left join ZDBColumn zdbrelcol on relcolp.ColumnID = zdbrelcol.ID   left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID   left join ColumnDetails rpcd on rpcd.COLUMN_ID = zdbrelcol.ID   where  dbObj.displayname='${TABLE_NAME:STRING}'"
	+ " and cd.display_name='${COLUMN_NAME:STRING}' and dbObj.DBID=${DBID:LONG}";
	/**
	 * Same text as the template, except that each STRING placeholder reads STRING_ followed by its
	 * argument name and the LONG DBID reads 1.
	 */
	public static final String DUMMY_QUERY = "select   cd.COLUMN_ID , td.TABLE_NAME ,  dbObj.DISPLAYNAME ,   td.TABLE_ID ,  cd.COLUMN_NAME ,  cd.DISPLAY_NAME , ZDBColumn.SUBTYPE , ZDBColumn.STATUS   from ColumnDetails  cd   inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID   inner join ZDBColumn on  (ZDBColumn.ID = cd.COLUMN_ID and ZDBColumn.STATUS = 1)   left join ZDBColumn as ZDB1 on  (ZDBColumn.ID != ZDBColumn.REFERREDCOL   and ZDBColumn.REFERREDCOL = ZDB1.ID)   left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID   left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID   inner join ZDBTable zdt on zdt.ID=td.TABLE_ID   inner join ZDBDBObject dbObj on dbObj.ID=zdt.OBJID   left join ZDBColumn zc on cd.COLUMN_ID = zc.ID and zc.SUBTYPE = 20 and zc.STATUS = 1   left join ZDBRelColInfo relcol on zc.ID = relcol.ColumnID   left join ZDBRelColInfo relcolp on relcol.RelationID = relcolp.RelationID and cd.COLUMN_ID != relcolp.ColumnID   left join ZDBColumn zdbrelcol on relcolp.ColumnID = zdbrelcol.ID   left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID   left join ColumnDetails rpcd on rpcd.COLUMN_ID = zdbrelcol.ID   where  dbObj.displayname='STRING_TABLE_NAME' and cd.display_name='STRING_COLUMN_NAME' and dbObj.DBID=1";
	/**
	 * Zero-based positions in the select list, each paired with a key made of the table alias, an
	 * underscore and the column name; for example cd.COLUMN_ID gives index 0 and key cd_COLUMN_ID.
	 */
	public static final int cd_COLUMN_ID = 0;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int td_TABLE_NAME = 1;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static final int dbObj_DISPLAYNAME = 2;
	public static final String dbObj_DISPLAYNAME_KEY = "dbObj_DISPLAYNAME";
	public static final int td_TABLE_ID = 3;
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
	public static final int cd_COLUMN_NAME = 4;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final int cd_DISPLAY_NAME = 5;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int ZDBColumn_SUBTYPE = 6;
	public static final String ZDBColumn_SUBTYPE_KEY = "ZDBColumn_SUBTYPE";
	/**
	 * Every returned row has 1 here, because the inner join on ZDBColumn already requires STATUS =
	 * 1.
	 */
	public static final int ZDBColumn_STATUS = 7;
	public static final String ZDBColumn_STATUS_KEY = "ZDBColumn_STATUS";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		/**
		 * Each name and type pair matches one ${NAME:TYPE} placeholder in the template, so a
		 * renamed placeholder needs the same change here.
		 */
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "STRING";

		public static final String COLUMN_NAME = "COLUMN_NAME";
		public static final String COLUMN_NAME_TYPE = "STRING";

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

	}
}
