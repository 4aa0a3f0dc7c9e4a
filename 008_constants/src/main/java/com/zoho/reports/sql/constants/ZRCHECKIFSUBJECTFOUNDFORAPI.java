/*
 * Reads what processing found for one request id in ZRSARRequestProcessedStatus, returning rows
 * only when something was found in data, in metadata or in shared details.
 */
package com.zoho.reports.sql.constants;

public class ZRCHECKIFSUBJECTFOUNDFORAPI {
	public static final String QUERY_NAME = "ZRCheckIfSubjectFoundForAPI";
	/**
	 * FOUNDINMETA is the text 'true' or 'false', not a boolean. For example, a row with only
	 * DATAFOUNDTABLES set passes the where clause and comes back with FOUNDINMETA 'false'. A row
	 * with all three conditions empty or NULL is left out entirely.
	 */
	public static final String TEMPLATE_QUERY = "select USER_ZUID,DATAFOUNDTABLES,case when METAFOUNDINFO is not null or SHAREDDETAILS_STATUS=1"
	+ " then 'true' else 'false' end as FOUNDINMETA,METAFOUNDINFO from ZRSARRequestProcessedStatus"
	+ " where REQID= ${REQID:LONG} and (DATAFOUNDTABLES is not null or METAFOUNDINFO is not null or SHAREDDETAILS_STATUS=1)";
	public static final String DUMMY_QUERY = "select USER_ZUID,DATAFOUNDTABLES,case when METAFOUNDINFO is not null or SHAREDDETAILS_STATUS=1"
	+ " then 'true' else 'false' end as FOUNDINMETA,METAFOUNDINFO from ZRSARRequestProcessedStatus"
	+ " where REQID= 1 and (DATAFOUNDTABLES is not null or METAFOUNDINFO is not null or SHAREDDETAILS_STATUS=1)";
	/**
	 * Positions 0 to 3 follow the select list; the computed column uses its alias FOUNDINMETA as
	 * its key.
	 */
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static final int DATAFOUNDTABLES = 1;
	public static final String DATAFOUNDTABLES_KEY = "DATAFOUNDTABLES";
	public static final int FOUNDINMETA = 2;
	public static final String FOUNDINMETA_KEY = "FOUNDINMETA";
	public static final int METAFOUNDINFO = 3;
	public static final String METAFOUNDINFO_KEY = "METAFOUNDINFO";
	/**
	* Argument names and types of the template query
	*/
	public static class ARGS {
		public static final String REQID = "REQID";
		public static final String REQID_TYPE = "LONG";

	}
}
