/*
 * Holds the named SQL that fetches the IDs of ZDBView rows whose PARENTID is in a supplied list,
 * keeping only joined ZDBDBObject rows with TYPE 1 and a STATUS other than 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBRELREPORTIDSFORMULTIPARENTS {
	public static final String QUERY_NAME = "ZDBRelReportIdsForMultiParents";

	public static final String TEMPLATE_QUERY = "select zdbv.ID from ZDBView zdbv inner join ZDBDBObject dbobj on dbobj.ID = zdbv.ID where dbobj.TYPE = 1 and dbobj.STATUS != 0 and zdbv.PARENTID in (${OBJIDS:STRING})";

	public static final String DUMMY_QUERY = "select zdbv.ID from ZDBView zdbv inner join ZDBDBObject dbobj on dbobj.ID = zdbv.ID where dbobj.TYPE = 1 and dbobj.STATUS != 0 and zdbv.PARENTID in (STRING_OBJIDS)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "STRING";
	}

	/**
	 * The single selected column, zdbv.ID, is at index 0 of each result row, and zdbv_ID_KEY names
	 * that same column.
	 */
	public static final int zdbv_ID = 0;
	public static final String zdbv_ID_KEY = "zdbv_ID";
}
