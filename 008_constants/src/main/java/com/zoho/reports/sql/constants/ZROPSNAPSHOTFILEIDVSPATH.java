/*
 * Reads every PATH and FILEID pair from ZROPSNAPSHOTFILEIDMAPPING with no arguments, so ARGS is
 * empty and the sample equals the template.
 */
package com.zoho.reports.sql.constants;

public class ZROPSNAPSHOTFILEIDVSPATH {
	public static final String QUERY_NAME = "ZROPSnapshotFileIDVSPath";
	public static final String TEMPLATE_QUERY = "SELECT PATH,FILEID  from  ZROPSNAPSHOTFILEIDMAPPING;";

	public static final String DUMMY_QUERY = "SELECT PATH,FILEID  from  ZROPSNAPSHOTFILEIDMAPPING;";
	public static class ARGS {
	}

	/**
	 * Column indexes follow select order: PATH 0, FILEID 1.
	 */
	public static final int PATH = 0;
	public static final String PATH_KEY = "PATH";
	public static final int FILEID = 1;
	public static final String FILEID_KEY = "FILEID";
}
