/*
 * Finds the active objects (STATUS=1) whose reference rows point at any of the given COLIDS. For
 * each one it returns the object's display name, the referenced column's name and the object ID.
 * The column name comes from ColumnDetails for ordinary columns and from ZDBFormulaColumn
 * (STATUS=1) for formula columns.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQUERYTABLEREFDETAILS {

	public static final String QUERY_NAME = "ZDBGetQueryTableRefDetails";

	/**
	 * COLIDS appears in both branches and is filled from the same array. UNION, unlike UNION ALL,
	 * removes rows that are identical across or within the branches.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.DISPLAYNAME, cd.DISPLAY_NAME, dbobj.ID from ZDBQueryTblRefInfo zdbq inner join ZDBDBObject dbobj on zdbq.ID = dbobj.ID "
				+ "inner join ColumnDetails cd on zdbq.COLUMNID = cd.COLUMN_ID "
				+ "where zdbq.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1"
				+ " union"
				+ " select dbobj.DISPLAYNAME, zfc.COLUMNNAME, dbobj.ID from ZDBQueryTblRefInfo zdbq inner join ZDBDBObject dbobj on zdbq.ID = dbobj.ID "
				+ "inner join ZDBFormulaColumn zfc on zdbq.COLUMNID = zfc.ID "
				+ "where zdbq.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1 and zfc.STATUS=1";

	public static final String DUMMY_QUERY = "select dbobj.DISPLAYNAME, cd.DISPLAY_NAME, dbobj.ID from ZDBQueryTblRefInfo zdbq inner join ZDBDBObject dbobj on zdbq.ID = dbobj.ID "
				+ "inner join ColumnDetails cd on zdbq.COLUMNID = cd.COLUMN_ID "
				+ "where zdbq.COLUMNID in (1,2,3) and dbobj.STATUS = 1"
				+ " union"
				+ " select dbobj.DISPLAYNAME, zfc.COLUMNNAME, dbobj.ID from ZDBQueryTblRefInfo zdbq inner join ZDBDBObject dbobj on zdbq.ID = dbobj.ID "
				+ "inner join ZDBFormulaColumn zfc on zdbq.COLUMNID = zfc.ID "
				+ "where zdbq.COLUMNID in (1,2,3) and dbobj.STATUS = 1 and zfc.STATUS=1";

	public static final int dbobj_DISPLAYNAME = 0;

	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	/**
	 * The result takes its labels from the first branch. Rows from the formula branch therefore
	 * carry zfc.COLUMNNAME under cd_DISPLAY_NAME at index 1.
	 */
	public static final int cd_DISPLAY_NAME = 1;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int dbobj_ID = 2;

	public static final String dbobj_ID_KEY = "dbobj_ID";

	public static class ARGS {

		public static final String COLIDS = "COLIDS"; //array type argument

		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}

}
//@formatter:on
