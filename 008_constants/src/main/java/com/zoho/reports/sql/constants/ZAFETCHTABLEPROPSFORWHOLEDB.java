/*
 * Defines the select for the same four ZDBTable columns as the per-object query, limited to tables
 * whose ZDBDBObject has STATUS 1 and belongs to the database given by DBID. Result positions,
 * keys, the argument name and a literal-filled form come with it.
 */
package com.zoho.reports.sql.constants;

public class ZAFETCHTABLEPROPSFORWHOLEDB {

	public static final String QUERY_NAME = "ZAFetchTablePropsForWholeDB";

	public static final String TEMPLATE_QUERY = "select zt.ID, zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA"
			+ " from ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID where obj.STATUS = 1 and obj.DBID = ${DBID:LONG}";

	/**
	 * Each index is the column's zero-based place in the select list, so changing the select order
	 * means renumbering these.
	 */
	public static final int zt_ID = 0;
	public static final String zt_ID_KEY = "zt_ID";
	public static final int zt_SYNONYMS = 1;
	public static final String zt_SYNONYMS_KEY = "zt_SYNONYMS";
	public static final int zt_TABLE_PRIORITY = 2;
	public static final String zt_TABLE_PRIORITY_KEY = "zt_TABLE_PRIORITY";
	public static final int zt_ISNEEDEDFORZIA = 3;
	public static final String zt_ISNEEDEDFORZIA_KEY = "zt_ISNEEDEDFORZIA";

	public static class ARGS  {

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

	}

	public static final String DUMMY_QUERY = "select zt.ID, zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA"
			+ " from ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID where obj.STATUS = 1 and obj.DBID = 1";

}
