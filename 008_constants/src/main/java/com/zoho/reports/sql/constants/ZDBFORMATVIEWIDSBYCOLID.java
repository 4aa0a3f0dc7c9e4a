/*
 * Lists each view that has at least one format entry for a given column, once per view because of
 * DISTINCT.
 */
package com.zoho.reports.sql.constants;

public class ZDBFORMATVIEWIDSBYCOLID {
	public static final String QUERY_NAME = "ZDBFormatViewIdsByColId";
	/**
	 * The single distinct result column is read at index 0 under the key VIEWID.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(VIEWID) from ZDBFormat where COLUMNID = ${COLID:LONG}";
	public static final String DUMMY_QUERY = "select distinct(VIEWID) from ZDBFormat where COLUMNID = 1";
	public static final int VIEWID = 0;
	public static final java.lang.String VIEWID_KEY = "VIEWID";
	public static class ARGS {
		public static final java.lang.String COLID = "COLID";
		public static final java.lang.String COLID_TYPE = "LONG";
	}
}
