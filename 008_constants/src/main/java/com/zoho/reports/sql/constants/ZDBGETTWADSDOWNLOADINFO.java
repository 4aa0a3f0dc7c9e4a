/*
 * Holds one named SQL lookup listing download entries (module info id, job id, status) for the
 * modules of one connector database whose status is in a given list; ARGS gives the two
 * placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWADSDOWNLOADINFO
{

	public static final String QUERY_NAME = "ZDBGetTWAdsDownloadInfo";
	/**
	 * Both filters sit in the ON clause of an inner join, which keeps the same rows a WHERE clause
	 * would; STATUS is an OBJECT_ARRAY, and DUMMY_QUERY writes that list as quoted values.
	 */
	public static final String TEMPLATE_QUERY = "select twdi.CONNMODINFOID,twdi.JOBID,twdi.STATUS from ZRTwitterAdsDownloadInfo twdi inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID = twdi.CONNMODINFOID and cmi.CONNDBINFOID = ${CONNDBINFOID:LONG} and twdi.STATUS in (${STATUS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select twdi.CONNMODINFOID,twdi.JOBID,twdi.STATUS from ZRTwitterAdsDownloadInfo twdi inner join ConnectorModuleInfo cmi on cmi.CONNMODINFOID = twdi.CONNMODINFOID and cmi.CONNDBINFOID = 1 and twdi.STATUS in (\"1\",\"2\",\"3\")";

	public static final int twdi_CONNMODINFOID = 0;
	public static final String twdi_CONNMODINFOID_KEY = "twdi_CONNMODINFOID";
	public static final int twdi_JOBID = 1;
	public static final String twdi_JOBID_KEY = "twdi_JOBID";
	public static final int twdi_STATUS = 2;
	public static final String twdi_STATUS_KEY = "twdi_STATUS";


	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "OBJECT_ARRAY";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
