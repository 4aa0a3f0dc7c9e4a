/*
 * Holds a named SELECT over ZRFBAdsDownloadInfo joined to ConnectorModuleInfo that returns, for
 * one CONNDBINFOID and one STATUS value, each row's module id, REPORTRUNID, STATUS, RECORDCOUNT
 * and NEXTPAGE plus the module's MODULEIDENTIFIER. The int and _KEY fields address those six
 * columns by position and by alias-prefixed name, and ARGS gives the two parameters.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZGETALLREPORTRUNIDS
{
	public static final String QUERY_NAME = "ZRZGetAllReportRunIds";

	public static final String TEMPLATE_QUERY = "select fbai.CONNMODINFOID,fbai.REPORTRUNID,fbai.STATUS,fbai.RECORDCOUNT,cmi.MODULEIDENTIFIER,fbai.NEXTPAGE from ZRFBAdsDownloadInfo fbai inner join ConnectorModuleInfo cmi on fbai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG} and fbai.STATUS='${STATUS:LONG}'";

	public static final String DUMMY_QUERY = "select fbai.CONNMODINFOID,fbai.REPORTRUNID,fbai.STATUS,fbai.RECORDCOUNT,cmi.MODULEIDENTIFIER,fbai.NEXTPAGE from ZRFBAdsDownloadInfo fbai inner join ConnectorModuleInfo cmi on fbai.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=1 and fbai.STATUS='1'";

	public static final int fbai_CONNMODINFOID = 0;
	public static final String fbai_CONNMODINFOID_KEY = "fbai_CONNMODINFOID";
	public static final int fbai_REPORTRUNID = 1;
	public static final String fbai_REPORTRUNID_KEY = "fbai_REPORTRUNID";
	public static final int fbai_STATUS = 2;
	public static final String fbai_STATUS_KEY = "fbai_STATUS";
	public static final int fbai_RECORDCOUNT = 3;
	public static final String fbai_RECORDCOUNT_KEY = "fbai_RECORDCOUNT";
	/**
	 * Position 4 comes from the joined cmi table, so its key carries the cmi_ prefix rather than
	 * fbai_; NEXTPAGE follows it at 5.
	 */
	public static final int cmi_MODULEIDENTIFIER = 4;
	public static final String cmi_MODULEIDENTIFIER_KEY = "cmi_MODULEIDENTIFIER";
	public static final int fbai_NEXTPAGE = 5;
	public static final String fbai_NEXTPAGE_KEY = "fbai_NEXTPAGE";

	/**
	 * ARGS lists its pairs in a different order from the tokens in the query; each pair repeats
	 * one token's name and type, so keep the two in step when renaming.
	 */
	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
