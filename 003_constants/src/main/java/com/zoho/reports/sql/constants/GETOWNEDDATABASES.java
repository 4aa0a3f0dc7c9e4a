/*
 * Describes the lookup of ZDBDatabase IDs for one ZSOID whose OWNER_ZUID and CREATEDBYSERVICE each
 * fall in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class GETOWNEDDATABASES { public static class ARGS {
	public static final String ZSOID = "ZSOID";
	public static final String ZSOID_TYPE = "LONG";
	public static final String OWNER_ZUIDS = "OWNER_ZUIDS";
	public static final String OWNER_ZUIDS_TYPE = "OBJECT_ARRAY";
	public static final String CREATEDSERVICE = "CREATEDSERVICE";
	public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
}
	public static final String QUERY_NAME = "GetOwnedDatabases";
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID in (${OWNER_ZUIDS:OBJECT_ARRAY}) and CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and ZSOID = ${ZSOID:LONG}";
	/**
	 * OBJECT_ARRAY lists appear here as double-quoted values, whereas NUMBER_ARRAY lists in the
	 * sibling queries appear bare, as 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID in (\"1\",\"2\",\"3\") and CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and ZSOID = 1";
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
