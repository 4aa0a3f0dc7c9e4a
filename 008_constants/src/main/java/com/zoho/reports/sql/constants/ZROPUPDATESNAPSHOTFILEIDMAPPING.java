/*
 * Updates FILEID and MODIFIEDTIME, both LONG, on the ZROPSNAPSHOTFILEIDMAPPING rows whose PATH
 * equals the given path.
 */
package com.zoho.reports.sql.constants;

public class ZROPUPDATESNAPSHOTFILEIDMAPPING {
	public static final String QUERY_NAME = "ZROPUpdateSnapshotFileIDMapping";
	/**
	 * PATH is written as ${PATH} with no type, so its _TYPE is NOT_DEFINED and the sample shows it
	 * as UNVALIDATED_PATH. The quotes around it come from the template.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZROPSNAPSHOTFILEIDMAPPING SET FILEID =${FILEID:LONG},MODIFIEDTIME=${MODIFIEDTIME:LONG} where PATH='${PATH}';";

	public static final String DUMMY_QUERY = "UPDATE ZROPSNAPSHOTFILEIDMAPPING SET FILEID =1,MODIFIEDTIME=1 where PATH='UNVALIDATED_PATH';";
	public static class ARGS {
		public static final String PATH = "PATH";
		public static final String PATH_TYPE = "NOT_DEFINED";
		public static final String MODIFIEDTIME = "MODIFIEDTIME";
		public static final String MODIFIEDTIME_TYPE = "LONG";
		public static final String FILEID = "FILEID";
		public static final String FILEID_TYPE = "LONG";
	}
}
