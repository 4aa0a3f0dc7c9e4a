/*
 * Holds a named query that returns rows of ZAVMFiltersEnabledUserFilters_new whose ZAVMFILTERS_ID
 * is in a given ID list. A row is kept only when the linked dashboard, reached through
 * ZRDashboardLayout, and its view both have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATAQUERYVMFITLERSENABLEDUF_NEW{
	
	public static final String QUERY_NAME = "ZDBFetchDataQueryVMFitlersEnabledUF_new";
	public static final String TEMPLATE_QUERY = "select vmen.* from ZAVMFiltersEnabledUserFilters_new vmen join ZRDashboardLayout zrd on zrd.ID = vmen.ZRDASHBOARDLAYOUT_ID join ZDBDBObject zdbd on zdbd.ID = zrd.DASHBOARDID left join ZDBDBObject zdbv on zdbv.ID=zrd.VIEWID where vmen.ZAVMFILTERS_ID in (${IDS:NUMBER_ARRAY}) AND zdbd.STATUS=1 AND zdbv.STATUS = 1;";

	public static class ARGS
	{
		public static final String IDS = "IDS" ;
		public static final String IDS_TYPE = "NUMBER_ARRAY" ;
	}

	/**
	 * The sample replaces the ID array with 1,2,3. The single key vmen, at index 0, stands for the
	 * whole vmen.* row.
	 */
	public static final String DUMMY_QUERY = "select vmen.* from ZAVMFiltersEnabledUserFilters_new vmen join ZRDashboardLayout zrd on zrd.ID = vmen.ZRDASHBOARDLAYOUT_ID join ZDBDBObject zdbd on zdbd.ID = zrd.DASHBOARDID left join ZDBDBObject zdbv on zdbv.ID=zrd.VIEWID where vmen.ZAVMFILTERS_ID in (1,2,3) AND zdbd.STATUS=1 AND zdbv.STATUS = 1;";
	public static final int vmen = 0;
	public static final String vmen_KEY = "vmen";

}
