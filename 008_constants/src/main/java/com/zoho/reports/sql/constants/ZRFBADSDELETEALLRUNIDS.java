package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFBAdsDeleteAllRunIds</p>
 * <p>Sql => delete fbai from ZRFBAdsDownloadInfo fbai inner join ConnectorModuleInfo cmi on fbai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}</p> <br/>
 */
public class ZRFBADSDELETEALLRUNIDS { 
	public static final String QUERY_NAME = "ZRFBAdsDeleteAllRunIds"; 
	
	/**
	 * Removes download rows for every module of the connection by joining through
	 * ConnectorModuleInfo. Only fbai rows are deleted, and the module rows stay.
	 */
	public static final String TEMPLATE_QUERY="delete fbai from ZRFBAdsDownloadInfo fbai inner join ConnectorModuleInfo cmi on fbai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}"; 
	
	public static final String DUMMY_QUERY="delete fbai from ZRFBAdsDownloadInfo fbai inner join ConnectorModuleInfo cmi on fbai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=1"; 
	
	public static class ARGS { 
		public static final String CONNDBINFOID = "CONNDBINFOID";public static final String CONNDBINFOID_TYPE ="LONG";
		} 
	
}
