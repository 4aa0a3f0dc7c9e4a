/*
 * Sets one property on every layout item of a dashboard: each distinct ZRDashboardLayout ID with
 * DASHBOARDID equal to DASHID gets a ZRDViewProp row, and on a duplicate key the existing
 * PROPVALUE is replaced.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENEWDASHPROPUPDATE {
    public static final String QUERY_NAME = "ZDBUpdateNewDashPropUpdate";
    /**
     * VALUE fills both the inserted row and the update branch, so new and existing rows end with
     * the same value. The distinct keyword stops the left join from yielding one row per existing
     * property.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRDViewProp  (select distinct lt.ID,'${PROPNAME:STRING}',${VALUE:STRING} from  ZRDashboardLayout lt left join ZRDViewProp vp on lt.ID=vp.ID  where  lt.DASHBOARDID=${DASHID:LONG}) on duplicate key update PROPVALUE=${VALUE:STRING}";
    public static final String DUMMY_QUERY = "insert into ZRDViewProp  (select distinct lt.ID,'STRING_PROPNAME',STRING_VALUE from  ZRDashboardLayout lt left join ZRDViewProp vp on lt.ID=vp.ID  where  lt.DASHBOARDID=1) on duplicate key update PROPVALUE=STRING_VALUE";

    public static class ARGS {
        public static final String PROPNAME = "PROPNAME";
        public static final String PROPNAME_TYPE = "STRING";

        public static final String DASHID = "DASHID";
        public static final String DASHID_TYPE = "LONG";

        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "STRING";

    }
}
