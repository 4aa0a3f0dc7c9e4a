/*
 * Flips a single boolean property on the ZDBDashboardConfig row for one dashboard id, with the
 * property picked at call time and the markers typed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEOLDDASHPROPUPDATE {

    public final static String QUERY_NAME = "ZDBUpdateOldDashPropUpdate";
    /**
     * PROPNAME is typed STRING but sits unquoted after set, so its text becomes the column name,
     * e.g. PROPNAME X with VALUE true sets X=true.
     */
    public final static String TEMPLATE_QUERY = "update ZDBDashboardConfig set ${PROPNAME:STRING}=${VALUE:BOOLEAN} where DASHBOARDID=${DASHID:LONG}";
    public final static String DUMMY_QUERY = "update ZDBDashboardConfig set STRING_PROPNAME=true where DASHBOARDID=1";

    public static class ARGS{
        public final static String PROPNAME = "PROPNAME";
        public final static String PROPNAME_TYPE = "STRING";
        public final static String DASHID = "DASHID";
        public final static String DASHID_TYPE = "LONG";
        public final static String VALUE = "VALUE";
        public final static String VALUE_TYPE = "BOOLEAN";
    }
}
