/*
 * Names the query that lists the ID and name of each primary key column of one table. It reaches
 * them from TableDetails through ConstraintDefinition and PKDefinition to ColumnDetails.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPKCOLDETAILS
{
	public static final String QUERY_NAME = "ZDBGetPKColDetails";

	/**
	 * Only constraint definitions whose ID matches a PKDefinition row pass the join. A key of two
	 * columns returns two rows, and a table with no such key returns none.
	 */
	public static final String TEMPLATE_QUERY = "select COLUMN_ID,COLUMN_NAME from TableDetails td "
	+ "inner join ConstraintDefinition consdef on consdef.TABLE_ID=td.TABLE_ID "
	+ "inner join PKDefinition pkdef on pkdef.PK_ID=consdef.CONSTRAINT_ID "
	+ "inner join ColumnDetails  cd on cd.COLUMN_ID=pkdef.PK_COLUMN_ID "
	+ "where td.TABLE_ID=${TABLE_ID:LONG}";

	public static final String DUMMY_QUERY = "select COLUMN_ID,COLUMN_NAME from TableDetails td "
	+ "inner join ConstraintDefinition consdef on consdef.TABLE_ID=td.TABLE_ID "
	+ "inner join PKDefinition pkdef on pkdef.PK_ID=consdef.CONSTRAINT_ID "
	+ "inner join ColumnDetails  cd on cd.COLUMN_ID=pkdef.PK_COLUMN_ID "
	+ "where td.TABLE_ID=1";

	public static final int COLUMN_ID = 0;
	public static final String COLUMN_ID_KEY = "COLUMN_ID";

	public static final int COLUMN_NAME = 1;
	public static final String COLUMN_NAME_KEY = "COLUMN_NAME";

	public static class ARGS
	{
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "LONG";
	}

}
