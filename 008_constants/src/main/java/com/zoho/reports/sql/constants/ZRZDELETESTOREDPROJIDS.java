/*
 * Holds the named SQL template that deletes every ZRZProjectsImportedProjIds row for one
 * CONNDBINFOID, a fixed sample form of it, and the name and type of its single parameter.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZDELETESTOREDPROJIDS
{
	public static final String QUERY_NAME = "ZRZDeleteStoredProjIds";

	public static final String TEMPLATE_QUERY = "Delete from ZRZProjectsImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	/**
	 * The sample form is the template with its LONG token written as 1.
	 */
	public static final String DUMMY_QUERY = "Delete from ZRZProjectsImportedProjIds where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
