/*
 * Holds a SQL delete template that removes ZRTwitterAdsDownloadInfo rows whose ConnectorModuleInfo
 * row has a given CONNDBINFOID, a literal-filled copy, and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZADELTWITTERADSDBINFO {

	public static final String QUERY_NAME = "ZADelTwitterAdsDBInfo";
	/**
	 * Only rows of the aliased table twai are deleted; ConnectorModuleInfo is used only to match
	 * CONNMODINFOID, so download rows with no matching module row are kept.
	 */
	public static final String TEMPLATE_QUERY = "delete twai from ZRTwitterAdsDownloadInfo twai inner join ConnectorModuleInfo cmi on twai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "delete twai from ZRTwitterAdsDownloadInfo twai inner join ConnectorModuleInfo cmi on twai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=1";
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
