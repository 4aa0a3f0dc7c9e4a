/*
 * Deletes the ColumnDetails rows of columns with STATUS 0 under one parent view and leaves the
 * ZDBColumn rows in place.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDISABLECOLDET 
{
	public static final String QUERY_NAME = "ZDBDeleteDisableColDet";
	/**
	 * In this MySQL multi-table form, DELETE cdet removes rows only from the aliased ColumnDetails
	 * table; the join only selects which rows.
	 */
	public static final String TEMPLATE_QUERY = "DELETE cdet FROM ColumnDetails cdet "
			+ "inner join ZDBColumn zdbcol on cdet.COLUMN_ID = zdbcol.ID WHERE zdbcol.PARENTVIEWID=${OBJID:LONG} and zdbcol.STATUS = 0";

	public static final String DUMMY_QUERY = "DELETE cdet FROM ColumnDetails cdet "
			+ "inner join ZDBColumn zdbcol on cdet.COLUMN_ID = zdbcol.ID WHERE zdbcol.PARENTVIEWID=1 and zdbcol.STATUS = 0";

	public static class ARGS 
	{
		public static final String  OBJID="OBJID";
		public static final String  OBJID_TYPE="LONG";
	}

}
