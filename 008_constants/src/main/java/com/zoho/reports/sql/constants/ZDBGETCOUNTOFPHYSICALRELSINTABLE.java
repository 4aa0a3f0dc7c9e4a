/*
 * Names a query that counts the ConstraintDefinition rows linked through
 * ZDBTableRelInfo.CONSTRAINT_ID to one child table ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOUNTOFPHYSICALRELSINTABLE
{
	public static final String QUERY_NAME = "ZDBGetCountOfPhysicalRelsInTable";
	/**
	 * The pieces are concatenated, so each later piece starts with a space to keep words apart.
	 * count(*) without GROUP BY always returns one row, and it holds 0 when nothing matches.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from ConstraintDefinition"+
														" inner join ZDBTableRelInfo on ZDBTableRelInfo.CONSTRAINT_ID = ConstraintDefinition.CONSTRAINT_ID"+
														" where ZDBTableRelInfo.CHILD_TABLE =${TABLE_ID:LONG};";
	public static final String DUMMY_QUERY = "select count(*) from ConstraintDefinition"+
														" inner join ZDBTableRelInfo on ZDBTableRelInfo.CONSTRAINT_ID = ConstraintDefinition.CONSTRAINT_ID"+
														" where ZDBTableRelInfo.CHILD_TABLE =1;";

	public static final int count = 0;
	public static final String count_KEY = "count";

	public static class ARGS
	{
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "LONG";
	}

}
