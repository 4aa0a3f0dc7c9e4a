/*
 * Holds the named delete template for ZRMobileBIDashboardLayout rows, keyed by a dashboard ID
 * passed as the LONG argument OBJID, with a sample query where OBJID is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEOLDMOBILEBIDASHBOARDLAYOUT {

    public static final String QUERY_NAME="ZDBDeleteOldMobileBIDashboardLayout";
    /**
     * Rows are reached through ZRDashboardLayout, joined on DASHLAYOUTID, and filtered to those
     * whose DASHBOARDID equals OBJID.
     */
    public static final String TEMPLATE_QUERY="delete from ZRMobileBIDashboardLayout USING ZRDashboardLayout left join ZRMobileBIDashboardLayout on ZRMobileBIDashboardLayout.DASHLAYOUTID = ZRDashboardLayout.ID"
                                    + " where ZRDashboardLayout.DASHBOARDID=${OBJID:LONG}";
    public static final String DUMMY_QUERY="delete from ZRMobileBIDashboardLayout USING ZRDashboardLayout left join ZRMobileBIDashboardLayout on ZRMobileBIDashboardLayout.DASHLAYOUTID = ZRDashboardLayout.ID"
                                    + " where ZRDashboardLayout.DASHBOARDID=1";
    public static class ARGS {     
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";

    }
}
