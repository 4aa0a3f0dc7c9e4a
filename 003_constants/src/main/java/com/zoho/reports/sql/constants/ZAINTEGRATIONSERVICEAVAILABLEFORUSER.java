/*
 * Holds a named SQL query that returns the IDs of databases with STATUS 1 under one ZSOID whose
 * CREATEDBYSERVICE value appears in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZAINTEGRATIONSERVICEAVAILABLEFORUSER 
{
	public static final String QUERY_NAME = "ZAIntegrationServiceAvailableForUser";
	/**
	 * The SINGLEQUOTED_OBJECT_ARRAY placeholder needs no quotes in the template, because
	 * DUMMY_QUERY shows each element quoted on its own, as '1','2','3'.
	 */
	public static final String TEMPLATE_QUERY = "select db.ID from ZDBDatabase db "
			+ "where db.CREATEDBYSERVICE IN(${INTEGLIST:SINGLEQUOTED_OBJECT_ARRAY}) and "
			+ "db.ZSOID = ${ZSOID:LONG} and "
			+ "db.STATUS = 1";
	public static final String DUMMY_QUERY = "select db.ID from ZDBDatabase db "
			+ "where db.CREATEDBYSERVICE IN('1','2','3') and "
			+ "db.ZSOID = 1 and "
			+ "db.STATUS = 1";


	public static final int db_ID = 0;

	public static final String db_ID_KEY = "db_ID";


	public static class ARGS 
	{
		public static final String INTEGLIST = "INTEGLIST";

		public static final String INTEGLIST_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

		public static final String ZSOID = "ZSOID";

		public static final String ZSOID_TYPE = "LONG";
	}
}
