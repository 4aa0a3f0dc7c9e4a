/*
 * Moves all ZRFBAdsDownloadInfo rows of one CONNMODINFOID from one status to another in a single
 * update. For example, with STATUS 1 and UPDSTATUS 2, only rows now at 1 change, and rows in any
 * other state stay as they are.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFBAdsUpdAllDownloadedRunIds</p>
 * <p>Sql => update ZRFBAdsDownloadInfo set  STATUS = '${UPDSTATUS:LONG}' where CONNMODINFOID=${CONNMODINFOID:LONG} and STATUS = '${STATUS:LONG}'</p> <br/>
 */
public class ZRFBADSUPDALLDOWNLOADEDRUNIDS { 
	public static final String QUERY_NAME = "ZRFBAdsUpdAllDownloadedRunIds"; 
	
	/**
	 * Both status values are LONG placeholders, yet they are written inside single quotes, as the
	 * dummy form '1' shows.
	 */
	public static final String TEMPLATE_QUERY="update ZRFBAdsDownloadInfo set  STATUS = '${UPDSTATUS:LONG}' where CONNMODINFOID=${CONNMODINFOID:LONG} and STATUS = '${STATUS:LONG}'"; 
	
	public static final String DUMMY_QUERY="update ZRFBAdsDownloadInfo set  STATUS = '1' where CONNMODINFOID=1 and STATUS = '1'"; 
	
	public static class ARGS { 
		public static final String STATUS = "STATUS";public static final String STATUS_TYPE ="LONG";
		public static final String UPDSTATUS = "UPDSTATUS";public static final String UPDSTATUS_TYPE ="LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";public static final String CONNMODINFOID_TYPE ="LONG";
		} 
	
}
