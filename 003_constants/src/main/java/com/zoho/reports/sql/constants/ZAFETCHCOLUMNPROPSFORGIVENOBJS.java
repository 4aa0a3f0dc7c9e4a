/*
 * Holds one named SQL query that lists column properties for a set of parent object IDs, keeping
 * only rows where both the column and its parent object have STATUS 1, and dropping the column
 * displayed as __ZDBID. TEMPLATE_QUERY takes the ID list through the placeholder named in ARGS,
 * and DUMMY_QUERY is the same text with that list written as 1,2,3. Each int constant is a 0-based
 * position in the select list, paired with a key built from the table alias and the column name.
 */
package com.zoho.reports.sql.constants;

public class ZAFETCHCOLUMNPROPSFORGIVENOBJS 
{
	public static final String QUERY_NAME = "ZAFetchColumnPropsForGivenObjs";
	public static final String TEMPLATE_QUERY = "select col.PARENTVIEWID,cd.COLUMN_ID,cd.DISPLAY_NAME,st.NAME,col.SYNONYMS,col.DEFAULT_FUNCTION,col.COLUMN_PRIORITY"
			+ " from ColumnDetails cd join ZDBColumn col on col.ID=cd.COLUMN_ID"
			+ " join ZDBSubType st on st.ID=col.SUBTYPE"
			+ " join ZDBDBObject dbobj on dbobj.id=col.PARENTVIEWID"
			+ " where col.STATUS=1 and dbobj.STATUS=1 and col.PARENTVIEWID in (${OBJIDS:NUMBER_ARRAY}) and cd.DISPLAY_NAME != '__ZDBID';";
	public static final String DUMMY_QUERY = "select col.PARENTVIEWID,cd.COLUMN_ID,cd.DISPLAY_NAME,st.NAME,col.SYNONYMS,col.DEFAULT_FUNCTION,col.COLUMN_PRIORITY"
			+ " from ColumnDetails cd join ZDBColumn col on col.ID=cd.COLUMN_ID"
			+ " join ZDBSubType st on st.ID=col.SUBTYPE"
			+ " join ZDBDBObject dbobj on dbobj.id=col.PARENTVIEWID"
			+ " where col.STATUS=1 and dbobj.STATUS=1 and col.PARENTVIEWID in (1,2,3) and cd.DISPLAY_NAME != '__ZDBID';";


	/**
	 * Positions follow the select-list order, from col.PARENTVIEWID at 0 to col.COLUMN_PRIORITY at
	 * 6, so any change to the select list means renumbering these.
	 */
	public static final int col_PARENTVIEWID = 0;

	public static final String col_PARENTVIEWID_KEY = "col_PARENTVIEWID";

	public static final int cd_COLUMN_ID = 1;

	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";

	public static final int cd_DISPLAY_NAME = 2;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int st_NAME = 3;

	public static final String st_NAME_KEY = "st_NAME";

	public static final int col_SYNONYMS = 4;

	public static final String col_SYNONYMS_KEY = "col_SYNONYMS";

	public static final int col_DEFAULT_FUNCTION = 5;

	public static final String col_DEFAULT_FUNCTION_KEY = "col_DEFAULT_FUNCTION";

	public static final int col_COLUMN_PRIORITY = 6;

	public static final String col_COLUMN_PRIORITY_KEY = "col_COLUMN_PRIORITY";


	public static class ARGS 
	{
		public static final String OBJIDS = "OBJIDS";

		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}
}
