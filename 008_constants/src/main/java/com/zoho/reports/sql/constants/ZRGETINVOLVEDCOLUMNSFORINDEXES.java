/*
 * Holds the named query that maps each listed constraint id to the names of the columns in its
 * index, giving one row per constraint and column, with two positions and keys. The
 * ${CONSTRAINTIDS} placeholder carries no type tag, which matches ARGS.CONSTRAINTIDS_TYPE of
 * NOT_DEFINED, and DUMMY_QUERY keeps a token in its place instead of a literal value.
 */
package com.zoho.reports.sql.constants;

public class ZRGETINVOLVEDCOLUMNSFORINDEXES {

	// Query Name
	public static final String QUERY_NAME = "ZRGetInvolvedColumnsForIndexes";

	// Template Query
	public static final String TEMPLATE_QUERY = "select CONSTRAINT_NAME, cd.COLUMN_NAME from ConstraintDefinition join IndexDefinition id on CONSTRAINT_ID=id.INDEX_CONS_ID join ColumnDetails cd on cd.COLUMN_ID=id.COLUMN_ID where CONSTRAINT_ID in (${CONSTRAINTIDS})";

	// Dummy Query
	public static final String DUMMY_QUERY = "select CONSTRAINT_NAME, cd.COLUMN_NAME from ConstraintDefinition join IndexDefinition id on CONSTRAINT_ID=id.INDEX_CONS_ID join ColumnDetails cd on cd.COLUMN_ID=id.COLUMN_ID where CONSTRAINT_ID in (UNVALIDATED_CONSTRAINTIDS)";

	// Projections
	public static final int CONSTRAINT_NAME = 0;
	/**
	 * CONSTRAINT_NAME has no table alias in the select list, so its key has no prefix, unlike
	 * cd_COLUMN_NAME.
	 */
	public static final String CONSTRAINT_NAME_KEY = "CONSTRAINT_NAME";
	public static final int cd_COLUMN_NAME = 1;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";

	// Template Query Arguments
	public static class ARGS {
		public static final String CONSTRAINTIDS = "CONSTRAINTIDS";
		public static final String CONSTRAINTIDS_TYPE = "NOT_DEFINED";
	}
}
