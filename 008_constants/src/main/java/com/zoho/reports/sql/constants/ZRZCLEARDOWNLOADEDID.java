/*
 * Deletes the ZRZProjectsDownloadInfo rows tied to one CONNDBINFOID through ConnectorModuleInfo.
 */
package com.zoho.reports.sql.constants;

public class ZRZCLEARDOWNLOADEDID{
	public static final String QUERY_NAME="ZRZClearDownloadedID";
	/**
	 * In this MySQL multi-table delete, pdi.* removes rows only from the download table and leaves
	 * ConnectorModuleInfo intact. Download rows with no matching CONNMODINFOID are not touched.
	 */
	public static final String TEMPLATE_QUERY="delete pdi.* "
		 +"from ZRZProjectsDownloadInfo pdi "
		 +"inner join ConnectorModuleInfo cmi"
		 +" on pdi.CONNMODINFOID = cmi.CONNMODINFOID "
	     +" where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY="delete pdi.* "
		 +"from ZRZProjectsDownloadInfo pdi "
		 +"inner join ConnectorModuleInfo cmi"
		 +" on pdi.CONNMODINFOID = cmi.CONNMODINFOID "
	     +" where cmi.CONNDBINFOID=1";
	public static class ARGS{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
