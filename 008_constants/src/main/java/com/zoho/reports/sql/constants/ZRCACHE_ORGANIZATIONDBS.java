/*
 * Holds the SQL and column map for loading one organization's active databases from ZDBDatabase.
 * TEMPLATE_QUERY takes one LONG argument, named in ARGS, and each selected column has a zero-based
 * position constant paired with a name key. A caller binds ZSOID, runs the query, then reads each
 * returned row by position or by key.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_ORGANIZATIONDBS {

	public static final String QUERY_NAME = "ZRCache_OrganizationDBs";

	/**
	 * Only rows with STATUS = 1 for the given ZSOID are returned. The ${ZSOID:LONG} token names
	 * the argument and its type, and it must match ARGS.ZSOID and ARGS.ZSOID_TYPE.
	 */
	public static final String TEMPLATE_QUERY = "select ID, NAME, DESCRIPTION, CREATEDTIME, STATUS, LASTMODIFIEDTIME, ISPUBLIC, ISFEATURED, ISLISTED, "
				   + "       CREATEDBYSERVICE, OWNER_ZUID, MODIFIEDBY_ZUID, DOMAINID, COPYDBKEY, LASTDDLMODTIME, LASTDATAMODTIME, ZSOID "
				   + "       from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 1";

	/**
	 * Uses the same column list and filter, with the literal 1 in place of the ${ZSOID:LONG}
	 * token, so its result has the same shape as the template's.
	 */
	public static final String DUMMY_QUERY = "select ID, NAME, DESCRIPTION, CREATEDTIME, STATUS, LASTMODIFIEDTIME, ISPUBLIC, ISFEATURED, ISLISTED, "
				   + "       CREATEDBYSERVICE, OWNER_ZUID, MODIFIEDBY_ZUID, DOMAINID, COPYDBKEY, LASTDDLMODTIME, LASTDATAMODTIME, ZSOID "
				   + "       from ZDBDatabase where ZSOID=1 and STATUS = 1";

	/**
	 * Positions follow the select list order starting at 0: NAME is the second column, so 1, and
	 * ZSOID is the seventeenth, so 16. Reordering the SELECT means renumbering these constants.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int NAME = 1;
	public static final String NAME_KEY = "NAME";
	public static final int DESCRIPTION = 2;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";
	public static final int CREATEDTIME = 3;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int STATUS = 4;
	public static final String STATUS_KEY = "STATUS";
	public static final int LASTMODIFIEDTIME = 5;
	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";
	public static final int ISPUBLIC = 6;
	public static final String ISPUBLIC_KEY = "ISPUBLIC";
	public static final int ISFEATURED = 7;
	public static final String ISFEATURED_KEY = "ISFEATURED";
	public static final int ISLISTED = 8;
	public static final String ISLISTED_KEY = "ISLISTED";
	public static final int CREATEDBYSERVICE = 9;
	public static final String CREATEDBYSERVICE_KEY = "CREATEDBYSERVICE";
	public static final int OWNER_ZUID = 10;
	public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
	public static final int MODIFIEDBY_ZUID = 11;
	public static final String MODIFIEDBY_ZUID_KEY = "MODIFIEDBY_ZUID";
	public static final int DOMAINID = 12;
	public static final String DOMAINID_KEY = "DOMAINID";
	public static final int COPYDBKEY = 13;
	public static final String COPYDBKEY_KEY = "COPYDBKEY";
	public static final int LASTDDLMODTIME = 14;
	public static final String LASTDDLMODTIME_KEY = "LASTDDLMODTIME";
	public static final int LASTDATAMODTIME = 15;
	public static final String LASTDATAMODTIME_KEY = "LASTDATAMODTIME";
	public static final int ZSOID = 16;
	public static final String ZSOID_KEY = "ZSOID";

	/**
	 * These argument name and type strings must match the token inside TEMPLATE_QUERY exactly.
	 */
	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}

}
