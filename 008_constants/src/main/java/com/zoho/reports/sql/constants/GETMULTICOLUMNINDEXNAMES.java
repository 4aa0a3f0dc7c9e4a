/*
 * Finds, for one table, each constraint whose index covers more than one column, and returns the
 * constraint's ID and name with its column IDs and display names joined into comma lists.
 */
package com.zoho.reports.sql.constants;

public class GETMULTICOLUMNINDEXNAMES{
	public static final String QUERY_NAME = "GetMultiColumnIndexNames";
	/**
	 * GROUP_CONCAT joins each group's values with commas by default, and HAVING count>1 drops
	 * single-column indexes: a constraint over columns 11 and 12 yields "11,12", while one over
	 * column 11 alone yields no row.
	 */
	public static final String TEMPLATE_QUERY = "SELECT const.CONSTRAINT_ID, const.CONSTRAINT_NAME,GROUP_CONCAT(cast(idx.COLUMN_ID as char(25))),GROUP_CONCAT(coldet.DISPLAY_NAME) FROM ConstraintDefinition const INNER JOIN IndexDefinition idx on (const.CONSTRAINT_ID = idx.INDEX_CONS_ID) inner join ColumnDetails coldet on(idx.COLUMN_ID=coldet.COLUMN_ID) where const.TABLE_ID = ${TABLEID:LONG}  group by idx.INDEX_CONS_ID having count(idx.INDEX_CONS_ID)>1;";
	public static final String DUMMY_QUERY = "SELECT const.CONSTRAINT_ID, const.CONSTRAINT_NAME,GROUP_CONCAT(cast(idx.COLUMN_ID as char(25))),GROUP_CONCAT(coldet.DISPLAY_NAME) FROM ConstraintDefinition const INNER JOIN IndexDefinition idx on (const.CONSTRAINT_ID = idx.INDEX_CONS_ID) inner join ColumnDetails coldet on(idx.COLUMN_ID=coldet.COLUMN_ID) where const.TABLE_ID = 1  group by idx.INDEX_CONS_ID having count(idx.INDEX_CONS_ID)>1;";
	public static final int const_CONSTRAINT_ID = 0;
	public static final String const_CONSTRAINT_ID_KEY = "const_CONSTRAINT_ID";
	public static final int const_CONSTRAINT_NAME = 1;
	public static final String const_CONSTRAINT_NAME_KEY = "const_CONSTRAINT_NAME";
	/**
	 * The key mirrors the select expression with punctuation turned into underscores, so
	 * GROUP_CONCAT(cast(idx.COLUMN_ID as char(25))) becomes this name.
	 */
	public static final int GROUP_CONCAT_cast_idx_COLUMN_ID_as_char_25 = 2;
	public static final String GROUP_CONCAT_cast_idx_COLUMN_ID_as_char_25_KEY = "GROUP_CONCAT_cast_idx_COLUMN_ID_as_char_25";
	public static final int GROUP_CONCAT_coldet_DISPLAY_NAME = 3;
	public static final String GROUP_CONCAT_coldet_DISPLAY_NAME_KEY = "GROUP_CONCAT_coldet_DISPLAY_NAME";

	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
