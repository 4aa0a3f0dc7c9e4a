/*
 * Deletes the ZRZPeopleDownloadInfo rows tied to one CONNDBINFOID through ConnectorModuleInfo.
 */
package com.zoho.reports.sql.constants;

public class ZRZCLEARPEOPLEDOWNLOADEDID{
	public static final String QUERY_NAME="ZRZClearPeopleDownloadedID";
	/**
	 * As a MySQL multi-table delete, pdi.* removes only people download rows and keeps
	 * ConnectorModuleInfo. The inner join skips rows whose CONNMODINFOID has no match.
	 */
	public static final String TEMPLATE_QUERY="delete pdi.* "
		 +"from ZRZPeopleDownloadInfo pdi "
		 +"inner join ConnectorModuleInfo cmi"
		 +" on pdi.CONNMODINFOID = cmi.CONNMODINFOID "
	     +" where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY="delete pdi.* "
		 +"from ZRZPeopleDownloadInfo pdi "
		 +"inner join ConnectorModuleInfo cmi"
		 +" on pdi.CONNMODINFOID = cmi.CONNMODINFOID "
	     +" where cmi.CONNDBINFOID=1";
	public static class ARGS{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
