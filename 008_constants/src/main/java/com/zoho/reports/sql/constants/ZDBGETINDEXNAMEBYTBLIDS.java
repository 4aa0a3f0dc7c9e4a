/*
 * Holds a query that returns the id and name of constraints on any of the listed tables that have
 * IndexDefinition rows, at positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXNAMEBYTBLIDS {

	public static final String QUERY_NAME = "ZDBGetIndexNameByTblIds";

	/**
	 * With no DISTINCT, the join yields one row per matching IndexDefinition row, so a constraint
	 * with three such rows appears three times, and a constraint with none is dropped.
	 */
	public static final String TEMPLATE_QUERY = "SELECT const.CONSTRAINT_ID, const.CONSTRAINT_NAME FROM ConstraintDefinition const INNER JOIN IndexDefinition idx on const.CONSTRAINT_ID = idx.INDEX_CONS_ID where const.TABLE_ID IN (${TABLEIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "SELECT const.CONSTRAINT_ID, const.CONSTRAINT_NAME FROM ConstraintDefinition const INNER JOIN IndexDefinition idx on const.CONSTRAINT_ID = idx.INDEX_CONS_ID where const.TABLE_ID IN (1,2,3)";

	public static class ARGS {

		public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
		public static final String TABLEIDS = "TABLEIDS";

	}

	public static final int const_CONSTRAINT_ID = 0;
public static final String const_CONSTRAINT_ID_KEY = "const_CONSTRAINT_ID";

	public static final int const_CONSTRAINT_NAME = 1;
public static final String const_CONSTRAINT_NAME_KEY = "const_CONSTRAINT_NAME";


}
