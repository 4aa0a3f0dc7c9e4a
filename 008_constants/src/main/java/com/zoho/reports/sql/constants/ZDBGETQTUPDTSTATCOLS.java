/*
 * Records one refresh of a query table row by ID. It stores the latest TIMETAKEN and HASSLAVEUSED,
 * folds TIMETAKEN into a running mean and increments the refresh count. It returns no columns, so
 * only the ARGS are defined.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQTUPDTSTATCOLS {

	public static final String QUERY_NAME = "ZDBGetQtUpdtStatCols";

	/**
	 * AVGTIMETAKEN is assigned before NOOFTIMESREFRESHED. Where SET runs left to right, as in
	 * MySQL, the mean therefore reads the old count. For example, an average of 10 over 3
	 * refreshes with a new time of 30 gives (30+30)/4 = 15. TIMETAKEN appears twice and is filled
	 * from one argument.
	 */
	public static final String TEMPLATE_QUERY = "Update ZDBQueryTable set TIMETAKEN=${TIMETAKEN:LONG},HASSLAVEUSED=${HASSLAVEUSED:BOOLEAN},AVGTIMETAKEN=((AVGTIMETAKEN*NOOFTIMESREFRESHED)+${TIMETAKEN:LONG})/(NOOFTIMESREFRESHED+1),"
				+ "NOOFTIMESREFRESHED=NOOFTIMESREFRESHED+1 where ID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "Update ZDBQueryTable set TIMETAKEN=1,HASSLAVEUSED=true,AVGTIMETAKEN=((AVGTIMETAKEN*NOOFTIMESREFRESHED)+1)/(NOOFTIMESREFRESHED+1),"
				+ "NOOFTIMESREFRESHED=NOOFTIMESREFRESHED+1 where ID=1";

	public static class ARGS {

		public static final String HASSLAVEUSED = "HASSLAVEUSED"; //boolean argument

		public static final String HASSLAVEUSED_TYPE = "BOOLEAN";

		public static final String OBJID = "OBJID"; //number argument

		public static final String OBJID_TYPE = "LONG";

		public static final String TIMETAKEN = "TIMETAKEN"; //number argument

		public static final String TIMETAKEN_TYPE = "LONG";
	}

}
//@formatter:on
