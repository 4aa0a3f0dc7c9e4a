/*
 * Keeps the SQL of a named query listing the columns related to one column, with the result
 * position, key and argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETLOGICALLOOKUPINFO
{
	public static final String QUERY_NAME = "ZDBGetLogicalLookupInfo";
	/**
	 * Finds each RelationID that holds COLID, then every other column in those relations. There is
	 * no DISTINCT, so a column 7 that shares two relations with column 5 appears twice.
	 */
	public static final String TEMPLATE_QUERY = "select ColumnID from ZDBRelColInfo " +
	"where RelationID in (select RelationID from ZDBRelColInfo" +
	" where ColumnID = ${COLID:LONG}) and ColumnID <> ${COLID:LONG}";

	public static final String DUMMY_QUERY = "select ColumnID from ZDBRelColInfo " +
	"where RelationID in (select RelationID from ZDBRelColInfo" +
	" where ColumnID = 1) and ColumnID <> 1";

	public static final int ColumnID = 0;
	public static final String ColumnID_KEY = "ColumnID";

	public static class ARGS
	{
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}

}
