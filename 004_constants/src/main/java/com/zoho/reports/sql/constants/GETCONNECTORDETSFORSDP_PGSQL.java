/*
 * Reads the CREATEDBYSERVICE value of the database row whose ID equals the LONG DBID argument,
 * exposed at result index 0.
 */
package com.zoho.reports.sql.constants;

public class GETCONNECTORDETSFORSDP_PGSQL {

	public static final String QUERY_NAME = "getConnectorDetsForSDP_pgsql";

	/**
	 * An ID with no matching row gives an empty result rather than a row holding null.
	 */
	public static final String TEMPLATE_QUERY = "Select CREATEDBYSERVICE from ZDBDatabase where ID = ${DBID:LONG}";

	public static final String DUMMY_QUERY = "Select CREATEDBYSERVICE from ZDBDatabase where ID = 1";

	public static class ARGS {
        
        public static final String DBID_TYPE = "LONG";

        public static final String DBID = "DBID";
    }

	public static final int CREATEDBYSERVICE = 0;

	public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
}
