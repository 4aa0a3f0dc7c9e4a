/*
 * Looks up the format entries, each an ID with its DISPFORMULA, recorded for one column within one
 * view.
 */
package com.zoho.reports.sql.constants;

public class ZDBFORMATDETAILSBYCOLIDANDVIEWID {
	public static final String QUERY_NAME = "ZDBFormatDetailsByColIdAndViewId";
	/**
	 * The slot is named COLID but filters the COLUMNID column; results map to ID at index 0 and
	 * DISPFORMULA at index 1.
	 */
	public static final String TEMPLATE_QUERY = "select ID,DISPFORMULA from ZDBFormat where COLUMNID = ${COLID:LONG} and VIEWID = ${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "select ID,DISPFORMULA from ZDBFormat where COLUMNID = 1 and VIEWID = 1";
	public static final int ID = 0;
	public static final java.lang.String ID_KEY = "ID";
	public static final int DISPFORMULA = 1;
	public static final java.lang.String DISPFORMULA_KEY = "DISPFORMULA";
	public static class ARGS {
		public static final java.lang.String VIEWID = "VIEWID";
		public static final java.lang.String VIEWID_TYPE = "LONG";
		public static final java.lang.String COLID = "COLID";
		public static final java.lang.String COLID_TYPE = "LONG";
	}
}
