/*
 * Holds a named SELECT that lists the CONNMODINFOID, MODE and DOWNLOADID of every
 * ZRZProjectsDownloadInfo row whose module belongs to one CONNDBINFOID, reached by joining
 * ConnectorModuleInfo.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZGETALLDOWNLOADEDID
{
	public static final String QUERY_NAME = "ZRZGetAllDownloadedID";

	public static final String TEMPLATE_QUERY = "select pdi.CONNMODINFOID,pdi.MODE,pdi.DOWNLOADID from ZRZProjectsDownloadInfo pdi inner join ConnectorModuleInfo cmi on pdi.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select pdi.CONNMODINFOID,pdi.MODE,pdi.DOWNLOADID from ZRZProjectsDownloadInfo pdi inner join ConnectorModuleInfo cmi on pdi.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=1";

	/**
	 * Each int is the zero-based position of a column in the select list, and each _KEY joins the
	 * table alias and column with an underscore; for example, pdi.MODE is position 1 with key
	 * pdi_MODE.
	 */
	public static final int pdi_CONNMODINFOID = 0;
	public static final String pdi_CONNMODINFOID_KEY = "pdi_CONNMODINFOID";
	public static final int pdi_MODE = 1;
	public static final String pdi_MODE_KEY = "pdi_MODE";
	public static final int pdi_DOWNLOADID = 2;
	public static final String pdi_DOWNLOADID_KEY = "pdi_DOWNLOADID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
