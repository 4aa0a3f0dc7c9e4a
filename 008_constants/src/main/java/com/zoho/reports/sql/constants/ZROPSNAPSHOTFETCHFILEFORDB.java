/*
 * Fetches FILEID from ZROPSNAPSHOTFILEIDMAPPING for one DBID and ZUID pair, newest MODIFIEDTIME
 * first, so a caller reading only the first row gets the latest file.
 */
package com.zoho.reports.sql.constants;

public class ZROPSNAPSHOTFETCHFILEFORDB {
	public static final String QUERY_NAME = "ZROPSnapshotFetchFileForDB";
	public static final String TEMPLATE_QUERY = "SELECT FILEID  from  ZROPSNAPSHOTFILEIDMAPPING where DBID=${DBID:LONG} and ZUID=${ZUID:LONG} order by MODIFIEDTIME desc ;";

	public static final String DUMMY_QUERY = "SELECT FILEID  from  ZROPSNAPSHOTFILEIDMAPPING where DBID=1 and ZUID=1 order by MODIFIEDTIME desc ;";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

	/**
	 * FILEID is the only selected column, hence index 0.
	 */
	public static final int FILEID = 0;
	public static final String FILEID_KEY = "FILEID";
}
