/*
 * Holds the query that returns the ID of each ZDBDatabase row with STATUS=1 for one ZSOID, bound
 * through ${ZSOID:LONG}. That single ID column is read at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLACTIVEDBSFORUSER
{
	public static final String QUERY_NAME = "ZDBGetAllActiveDBsForUser";

	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE  = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS=1"; 
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where ZSOID=1 and STATUS=1";

	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
