/*
 * Records paging progress for one download run by writing NEXTPAGE and RECORDCOUNT into the
 * ZRFBAdsDownloadInfo row keyed by REPORTRUNID and CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFBAdsNextPageRunIds</p>
 * <p>Sql => update ZRFBAdsDownloadInfo set  NEXTPAGE = '${NEXTPAGE:STRING}',RECORDCOUNT=${RECORDCOUNT:LONG} where  REPORTRUNID='${REPORTRUNID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}</p> <br/>
 */
public class ZRFBADSNEXTPAGERUNIDS { 
	public static final String QUERY_NAME = "ZRFBAdsNextPageRunIds"; 
	
	/**
	 * The string placeholders NEXTPAGE and REPORTRUNID sit inside single quotes and the LONG ones
	 * do not. RECORDCOUNT replaces the stored count rather than adding to it, so a count of 500
	 * followed by 200 leaves 200.
	 */
	public static final String TEMPLATE_QUERY="update ZRFBAdsDownloadInfo set  NEXTPAGE = '${NEXTPAGE:STRING}',RECORDCOUNT=${RECORDCOUNT:LONG} where  REPORTRUNID='${REPORTRUNID:STRING}' and CONNMODINFOID=${CONNMODINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="update ZRFBAdsDownloadInfo set  NEXTPAGE = 'STRING_NEXTPAGE',RECORDCOUNT=1 where  REPORTRUNID='STRING_REPORTRUNID' and CONNMODINFOID=1"; 
	
	public static class ARGS { 
		public static final String NEXTPAGE = "NEXTPAGE";public static final String NEXTPAGE_TYPE ="STRING";
		public static final String CONNMODINFOID = "CONNMODINFOID";public static final String CONNMODINFOID_TYPE ="LONG";
		public static final String RECORDCOUNT = "RECORDCOUNT";public static final String RECORDCOUNT_TYPE ="LONG";
		public static final String REPORTRUNID = "REPORTRUNID";public static final String REPORTRUNID_TYPE ="STRING";
		} 
	
}
