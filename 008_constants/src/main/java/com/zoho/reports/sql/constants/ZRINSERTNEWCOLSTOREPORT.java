/*
 * Holds a named SQL template that copies column settings from one view's ZDBViewColumn rows into
 * another view. It also holds a copy of the statement with every placeholder filled by a literal,
 * and the ARGS names and types. Each ${NAME:TYPE} marker in the template matches a pair of ARGS
 * entries.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTNEWCOLSTOREPORT {
	public static final String QUERY_NAME = "ZRInsertNewColsToReport";
	public static final String TEMPLATE_QUERY = "insert into ZDBViewColumn "
		+ "   select ${REPORTOBJID:LONG},COLUMNID,width,(@rownum := @rownum + 1) AS viewindex,visible,sortorder,sortindex,grouped, "
		+ "   `section`,alignment,decimalplaces,thousandseparator,showsymbol,shownegativesign,dateformat, "
		+ "   userlocale,thousandsepsymbol,decimalsepsymbol,alttext,units " + "   from (SELECT @rownum := ${MAXVIEWINDEX:LONG})as Rows,ZDBViewColumn where VIEWID= ${PARENTOBJID:LONG} and COLUMNID in (${COLUMNIDS:NUMBER_ARRAY})";

	/**
	 * Every marker is swapped for a literal, so this string holds no ${...} text.
	 */
	public static final String DUMMY_QUERY = "insert into ZDBViewColumn "
		+ "   select 1,COLUMNID,width,(@rownum := @rownum + 1) AS viewindex,visible,sortorder,sortindex,grouped, "
		+ "   `section`,alignment,decimalplaces,thousandseparator,showsymbol,shownegativesign,dateformat, "
		+ "   userlocale,thousandsepsymbol,decimalsepsymbol,alttext,units " + "   from (SELECT @rownum := 1)as Rows,ZDBViewColumn where VIEWID= 1 and COLUMNID in (1,2,3)";

	/**
	 * COLUMNIDS is a NUMBER_ARRAY because it fills an IN list, as the DUMMY_QUERY's (1,2,3) shows.
	 */
	public static class ARGS {
		public static final String REPORTOBJID = "REPORTOBJID";
		public static final String REPORTOBJID_TYPE = "LONG";
		public static final String MAXVIEWINDEX = "MAXVIEWINDEX";
		public static final String MAXVIEWINDEX_TYPE = "LONG";
		public static final String PARENTOBJID = "PARENTOBJID";
		public static final String PARENTOBJID_TYPE = "LONG";
		public static final String COLUMNIDS = "COLUMNIDS";
		public static final String COLUMNIDS_TYPE = "NUMBER_ARRAY";
	}
}
