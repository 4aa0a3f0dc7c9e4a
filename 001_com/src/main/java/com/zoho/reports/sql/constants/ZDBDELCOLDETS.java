package com.zoho.reports.sql.constants;

/**
 * Removes the data-dictionary rows (ColumnDetails) of the listed physical columns alone, after
 * the columns were dropped from the data table.
 */
public class ZDBDELCOLDETS
{
	public static final String QUERY_NAME = "ZDBDelColDets";
	public static final String TEMPLATE_QUERY = "delete from ColumnDetails where COLUMN_NAME in (${COLNAMES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ColumnDetails where COLUMN_NAME in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String COLNAMES = "COLNAMES";
		public static final String COLNAMES_TYPE = "OBJECT_ARRAY";
	}
}
