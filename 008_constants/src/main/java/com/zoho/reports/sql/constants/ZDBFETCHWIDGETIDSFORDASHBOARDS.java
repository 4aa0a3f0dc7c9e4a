/*
 * Holds the query that returns the IDs of objects with TYPE 8 placed in the dashboards listed in
 * OBJIDS, plus its literal copy and one column constant.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHWIDGETIDSFORDASHBOARDS {
  public static final String QUERY_NAME = "ZDBFetchWidgetIdsForDashboards";

  /**
   * A dashboard row whose VIEWID matches no ZDBDBObject row has a null TYPE, so the TYPE test in
   * the WHERE clause drops it. Only matched rows reach the result.
   */
  public static final String TEMPLATE_QUERY = "Select ZDBDBObject.ID from ZDBDashboardConfig "
+ "left join ZDBDBObject on ZDBDashboardConfig.VIEWID = ZDBDBObject.ID "
+ "where ZDBDBObject.TYPE = 8 AND ZDBDashboardConfig.DASHBOARDID IN (${OBJIDS:NUMBER_ARRAY})";


public static final String DUMMY_QUERY = "Select ZDBDBObject.ID from ZDBDashboardConfig "
+ "left join ZDBDBObject on ZDBDashboardConfig.VIEWID = ZDBDBObject.ID "
+ "where ZDBDBObject.TYPE = 8 AND ZDBDashboardConfig.DASHBOARDID IN (1,2,3)";
        public static final int ZDBDBObject_ID = 0;
public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
    public static class ARGS {

                public static final String OBJIDS = "OBJIDS";

        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

    }

}
