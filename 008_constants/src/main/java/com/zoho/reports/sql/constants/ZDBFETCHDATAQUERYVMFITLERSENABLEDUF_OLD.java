/*
 * Holds a named query that returns rows of ZAVMFiltersEnabledUserFilters_old whose ZAVMFILTERS_ID
 * is in a given ID list. Each row is linked through ZDBDashboardConfig to a dashboard and a view,
 * and both must have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHDATAQUERYVMFITLERSENABLEDUF_OLD{
	
	public static final String QUERY_NAME = "ZDBFetchDataQueryVMFitlersEnabledUF_old";
	public static final String TEMPLATE_QUERY = "select vmeo.* from ZAVMFiltersEnabledUserFilters_old vmeo join ZDBDashboardConfig zdc on zdc.ID = vmeo.ZDBDASHBOARDCONFIG_ID join ZDBDBObject zdbd on zdbd.ID = zdc.DASHBOARDID left join ZDBDBObject zdbv on zdbv.ID=zdc.VIEWID where vmeo.ZAVMFILTERS_ID in (${IDS:NUMBER_ARRAY}) AND zdbd.STATUS=1 AND zdbv.STATUS = 1;";

	public static class ARGS
	{
		public static final String IDS = "IDS" ;
		public static final String IDS_TYPE = "NUMBER_ARRAY" ;
	}

	/**
	 * The sample fills IDS with 1,2,3. The single key vmeo, at index 0, covers all vmeo.* columns.
	 */
	public static final String DUMMY_QUERY = "select vmeo.* from ZAVMFiltersEnabledUserFilters_old vmeo join ZDBDashboardConfig zdc on zdc.ID = vmeo.ZDBDASHBOARDCONFIG_ID join ZDBDBObject zdbd on zdbd.ID = zdc.DASHBOARDID left join ZDBDBObject zdbv on zdbv.ID=zdc.VIEWID where vmeo.ZAVMFILTERS_ID in (1,2,3) AND zdbd.STATUS=1 AND zdbv.STATUS = 1;";
	public static final int vmeo = 0;
	public static final String vmeo_KEY = "vmeo";

}
