/*
 * Defines a named select that returns ID, SYNONYMS, TABLE_PRIORITY and ISNEEDEDFORZIA for each
 * ZDBTable whose owning ZDBDBObject has STATUS 1 and an ID in a supplied list. Alongside it sit
 * the result column positions and keys, the argument name and type, and a form with literals
 * filled in.
 */
package com.zoho.reports.sql.constants;

public class ZAFETCHTABLEPROPSFOROBJIDS {

	public static final String QUERY_NAME = "ZAFetchTablePropsForOBJIDs";

	/**
	 * Repeating an ID inside OBJIDS adds no extra row, since IN matches each table once.
	 */
	public static final String TEMPLATE_QUERY = "select zt.ID, zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA"
			+ " from ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID where obj.STATUS = 1 and obj.ID in ("
					+ "${OBJIDS:NUMBER_ARRAY}"
			+ ")";

	public static final int zt_ID = 0;
	public static final String zt_ID_KEY = "zt_ID";
	public static final int zt_SYNONYMS = 1;
	public static final String zt_SYNONYMS_KEY = "zt_SYNONYMS";
	public static final int zt_TABLE_PRIORITY = 2;
	public static final String zt_TABLE_PRIORITY_KEY = "zt_TABLE_PRIORITY";
	public static final int zt_ISNEEDEDFORZIA = 3;
	public static final String zt_ISNEEDEDFORZIA_KEY = "zt_ISNEEDEDFORZIA";

	public static class ARGS  {

		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

	}

	public static final String DUMMY_QUERY = "select zt.ID, zt.SYNONYMS, zt.TABLE_PRIORITY, zt.ISNEEDEDFORZIA from ZDBTable zt join ZDBDBObject obj on zt.OBJID = obj.ID where obj.STATUS = 1 and obj.ID in (1,2,3)";

}
