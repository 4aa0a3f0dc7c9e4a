/*
 * Names a query listing the IDs of ZDBDBObject rows with TYPE 0 and STATUS 1 that belong to the
 * database given as the LONG DBID.
 */
package com.zoho.reports.sql.constants;

public class ZROPOBJIDSLISTFORDB {
	public static final String QUERY_NAME = "ZROPObjIdsListForDB";
	public static final String TEMPLATE_QUERY = "SELECT zdo.ID from ZDBDBObject zdo WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zdo.DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "SELECT zdo.ID from ZDBDBObject zdo WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zdo.DBID=1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

	/**
	 * Zero-based position of zdo.ID in the select list.
	 */
	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";
}
