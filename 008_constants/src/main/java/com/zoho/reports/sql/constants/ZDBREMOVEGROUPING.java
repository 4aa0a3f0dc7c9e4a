/*
 * Holds the named SQL that clears grouping on every grouped column of one view.
 */
package com.zoho.reports.sql.constants;

public class ZDBREMOVEGROUPING {
	public static final String QUERY_NAME = "ZDBRemoveGrouping";

	/**
	 * Only rows of this VIEWID with GROUPED true are touched. Each gets SORTORDER 0, SORTINDEX -1
	 * and GROUPED and SECTION false, so columns that were not grouped keep their sort settings.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn as viewcol set SORTORDER=0 , SORTINDEX=-1, GROUPED=false, SECTION=false where viewcol.VIEWID=${OBJID:LONG} and GROUPED=true";

	public static final String DUMMY_QUERY = "update ZDBViewColumn as viewcol set SORTORDER=0 , SORTINDEX=-1, GROUPED=false, SECTION=false where viewcol.VIEWID=1 and GROUPED=true";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
