/*
 * Sets STATUS on the single run in ZRFBAdsDownloadInfo identified by both REPORTRUNID and
 * CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFBAdsUpdateDownloadInfo</p>
 * <p>Sql => update ZRFBAdsDownloadInfo set STATUS = '${STATUS:LONG}' where REPORTRUNID='${REPORTRUNID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}</p> <br/>
 */
public class ZRFBADSUPDATEDOWNLOADINFO { 
	public static final String QUERY_NAME = "ZRFBAdsUpdateDownloadInfo"; 
	
	/**
	 * Unlike the bulk status update, this statement does not check the current STATUS, so the row
	 * is overwritten whatever state it is in. The LONG status is written inside quotes, while
	 * CONNMODINFOID is not.
	 */
	public static final String TEMPLATE_QUERY="update ZRFBAdsDownloadInfo set STATUS = '${STATUS:LONG}' where REPORTRUNID='${REPORTRUNID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="update ZRFBAdsDownloadInfo set STATUS = '1' where REPORTRUNID='STRING_REPORTRUNID' and CONNMODINFOID=1"; 
	
	public static class ARGS { 
		public static final String STATUS = "STATUS";public static final String STATUS_TYPE ="LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";public static final String CONNMODINFOID_TYPE ="LONG";
		public static final String REPORTRUNID = "REPORTRUNID";public static final String REPORTRUNID_TYPE ="STRING";
		} 
	
}
