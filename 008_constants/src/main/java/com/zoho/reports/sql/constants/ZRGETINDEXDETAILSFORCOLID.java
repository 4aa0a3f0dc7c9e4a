/*
 * Holds the named query returning the id and name of each constraint whose IndexDefinition rows
 * include a given column, with two column positions, their keys and the LONG argument COLID. The
 * column filter sits in the inner join condition rather than in a WHERE clause, which yields the
 * same rows, and DUMMY_QUERY writes ${COLID:LONG} as 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETINDEXDETAILSFORCOLID {

	// Query Name
	public static final String QUERY_NAME = "ZRGetIndexDetailsForColId";

	// Template Query
	public static final String TEMPLATE_QUERY = "select const.CONSTRAINT_ID,const.CONSTRAINT_NAME from ConstraintDefinition const inner join IndexDefinition idx on idx.INDEX_CONS_ID=const.CONSTRAINT_ID and idx.COLUMN_ID=${COLID:LONG}";

	// Dummy Query
	public static final String DUMMY_QUERY = "select const.CONSTRAINT_ID,const.CONSTRAINT_NAME from ConstraintDefinition const inner join IndexDefinition idx on idx.INDEX_CONS_ID=const.CONSTRAINT_ID and idx.COLUMN_ID=1";

	// Projections
	public static final int const_CONSTRAINT_ID = 0;
	/**
	 * A constraint is returned once per IndexDefinition row that ties it to the column, so it
	 * repeats if several such rows exist.
	 */
	public static final String const_CONSTRAINT_ID_KEY = "const_CONSTRAINT_ID";
	public static final int const_CONSTRAINT_NAME = 1;
	public static final String const_CONSTRAINT_NAME_KEY = "const_CONSTRAINT_NAME";

	// Template Query Arguments
	public static class ARGS {
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
}
