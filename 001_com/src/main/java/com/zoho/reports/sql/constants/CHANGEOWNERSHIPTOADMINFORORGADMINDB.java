/*
 * Holds an update template that sets the owner and the last config time of one workspace, together
 * with its sample and the names and types of its five arguments.
 */
package com.zoho.reports.sql.constants;

/**
 * Makes the given user the owner of a workspace of the organization (only workspaces created by
 * the listed services).
 */
public class CHANGEOWNERSHIPTOADMINFORORGADMINDB
{
	public static final String QUERY_NAME = "ChangeOwnershipToAdminForOrgAdminDB";
	/**
	 * The row changes only when id, organization and creating service all match. CREATEDBYSERVICES
	 * is an OBJECT_ARRAY expanded into the in list; three values give three items, as in the
	 * sample.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set OWNER_ZUID = ${ZUID:LONG}, LASTCONFIGMODTIME = ${MODTIME:LONG} where ID = ${DBID:LONG} and ZSOID = ${ZSOID:LONG} and CREATEDBYSERVICE in (${CREATEDBYSERVICES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBDatabase set OWNER_ZUID = 1, LASTCONFIGMODTIME = 1 where ID = 1 and ZSOID = 1 and CREATEDBYSERVICE in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String CREATEDBYSERVICES = "CREATEDBYSERVICES";
		public static final String CREATEDBYSERVICES_TYPE = "OBJECT_ARRAY";
	}
}
