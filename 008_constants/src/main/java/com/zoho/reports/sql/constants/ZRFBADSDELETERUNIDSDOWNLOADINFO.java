/*
 * Deletes the ZRFBAdsDownloadInfo rows for one REPORTRUNID under one CONNMODINFOID. Both
 * conditions must match, so a row with the same run ID under another CONNMODINFOID is kept.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFBAdsDeleteRunIdsDownloadInfo</p>
 * <p>Sql => delete from  ZRFBAdsDownloadInfo where REPORTRUNID = '${REPORTRUNID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}</p> <br/>
 */
public class ZRFBADSDELETERUNIDSDOWNLOADINFO { 
	public static final String QUERY_NAME = "ZRFBAdsDeleteRunIdsDownloadInfo"; 
	
	/**
	 * REPORTRUNID is a STRING placeholder written inside single quotes, while CONNMODINFOID is a
	 * bare LONG.
	 */
	public static final String TEMPLATE_QUERY="delete from  ZRFBAdsDownloadInfo where REPORTRUNID = '${REPORTRUNID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="delete from  ZRFBAdsDownloadInfo where REPORTRUNID = 'STRING_REPORTRUNID' and CONNMODINFOID=1"; 
	
	public static class ARGS { 
		public static final String CONNMODINFOID = "CONNMODINFOID";public static final String CONNMODINFOID_TYPE ="LONG";
		public static final String REPORTRUNID = "REPORTRUNID";public static final String REPORTRUNID_TYPE ="STRING";
		} 
	
}
