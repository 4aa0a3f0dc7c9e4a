/*
 * For a list of relation IDs, returns each relation column that lies in the relation's parent
 * table, along with that table's ID and name.
 */
package com.zoho.reports.sql.constants;

public class GETPARENTTABLE_COL_FOR_RELINFO{
	public static final String QUERY_NAME = "GetParentTable_Col_for_relInfo";
	/**
	 * DISTINCT applies to the whole row, not just the parenthesised Table_ID, so a parent table
	 * with two relation columns yields two rows; the cd.TABLE_ID = ztri.PARENT_TABLE test drops
	 * columns from the other side of each relation.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(cd.Table_ID) ,cd.COLUMN_ID,td.TABLE_NAME from ZDBTableRelInfo ztri "
											  + "inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONID "
											  + "inner join ColumnDetails cd on zrci.COLUMNID = cd.COLUMN_ID "
											  + "inner join TableDetails td on td.TABLE_ID = cd.Table_ID "
											  + "where cd.TABLE_ID = ztri.PARENT_TABLE and ztri.ID IN ( ${RELIDS:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY = "select distinct(cd.Table_ID) ,cd.COLUMN_ID,td.TABLE_NAME from ZDBTableRelInfo ztri "
											  + "inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONID "
											  + "inner join ColumnDetails cd on zrci.COLUMNID = cd.COLUMN_ID "
											  + "inner join TableDetails td on td.TABLE_ID = cd.Table_ID "
											  + "where cd.TABLE_ID = ztri.PARENT_TABLE and ztri.ID IN ( 1,2,3 )";
	/**
	 * The key keeps the mixed case of cd.Table_ID as written in the select list.
	 */
	public static final int cd_Table_ID = 0;
	public static final String cd_Table_ID_KEY = "cd_Table_ID";
	public static final int cd_COLUMN_ID = 1;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int td_TABLE_NAME = 2;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

	public static class ARGS {
		public static final String RELIDS = "RELIDS";
		public static final String RELIDS_TYPE = "NUMBER_ARRAY";
	}
}
