/*
 * Names an INSERT ... SELECT that copies rows of one table into the table named by
 * TEMP_TABLE_NAME, left-joining PARENT_TABLE where a given column equals the parent's __ZDBID.
 * Every part of the statement, including both table names, the join column and both column lists,
 * comes from a STRING slot, so the caller supplies the whole SQL shape.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESTOREPHYSICALRELCHILDCOLDATA 
{
	public static final String QUERY_NAME = "ZDBRestorePhysicalRelChildColData";
	/**
	 * Because of the LEFT JOIN, rows with no matching parent are still copied, with the parent's
	 * columns null. INSERT_ZDBCOL_LIST and SELECT_ZDBCOL_LIST must hold the same number of entries
	 * in the same order.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ${TEMP_TABLE_NAME:STRING} ( ${INSERT_ZDBCOL_LIST:STRING} ) "
			+" SELECT ${SELECT_ZDBCOL_LIST:STRING} FROM ${TABLE_NAME:STRING} LEFT JOIN ${PARENT_TABLE:STRING}"
			+" ON ${TABLE_NAME:STRING}.${COL_NAME:STRING} = ${PARENT_TABLE:STRING}.__ZDBID";
	public static final String DUMMY_QUERY = "INSERT INTO STRING_TEMP_TABLE_NAME ( STRING_INSERT_ZDBCOL_LIST ) "
			+" SELECT STRING_SELECT_ZDBCOL_LIST FROM STRING_TABLE_NAME LEFT JOIN STRING_PARENT_TABLE"
			+" ON X=Y.STRING_COL_NAME = STRING_PARENT_TABLE.__ZDBID";
	
	/**
	 * TABLE_NAME and PARENT_TABLE each appear twice in the template, in the FROM or JOIN part and
	 * again in the ON clause, so each single value fills both places.
	 */
	public static class ARGS
	{
		public static final String COL_NAME = "COL_NAME";
		public static final String COL_NAME_TYPE = "STRING";
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "STRING";
		public static final String SELECT_ZDBCOL_LIST = "SELECT_ZDBCOL_LIST";
		public static final String SELECT_ZDBCOL_LIST_TYPE = "STRING";
		public static final String PARENT_TABLE = "PARENT_TABLE";
		public static final String PARENT_TABLE_TYPE = "STRING";
		public static final String TEMP_TABLE_NAME = "TEMP_TABLE_NAME";
		public static final String TEMP_TABLE_NAME_TYPE = "STRING";
		public static final String INSERT_ZDBCOL_LIST = "INSERT_ZDBCOL_LIST";
		public static final String INSERT_ZDBCOL_LIST_TYPE = "STRING";
	}
}
