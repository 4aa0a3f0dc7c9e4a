/*
 * Describes a query that lists each module identifier of one connector database together with its
 * ZCampaignsModDetails DFS_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMODDFSID
{
	public static final String QUERY_NAME = "ZDBGetModDfsId";
	/**
	 * The inner join has no ON clause. Rows are matched on CONNMODINFOID in the WHERE clause,
	 * alongside the CONNDBINFOID filter, so removing that condition would give a cross product of
	 * the two tables.
	 */
	public static final String TEMPLATE_QUERY = "select cmi.MODULEIDENTIFIER, zcmd.DFS_ID from ConnectorModuleInfo cmi inner join ZCampaignsModDetails zcmd where cmi.CONNMODINFOID=zcmd.CONNMODINFOID"+
                                                " and cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select cmi.MODULEIDENTIFIER, zcmd.DFS_ID from ConnectorModuleInfo cmi inner join ZCampaignsModDetails zcmd where cmi.CONNMODINFOID=zcmd.CONNMODINFOID"+
                                                " and cmi.CONNDBINFOID=1";
	public static final int cmi_MODULEIDENTIFIER = 0;
	public static final String cmi_MODULEIDENTIFIER_KEY = "cmi_MODULEIDENTIFIER";
	public static final int zcmd_DFS_ID = 1;
	public static final String zcmd_DFS_ID_KEY = "zcmd_DFS_ID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
