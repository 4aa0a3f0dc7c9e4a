/*
 * Constants for a lookup of org_name in SAMLINFO for one org_id, passed as the LONG argument
 * ORGID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETORGNAME {
    public static final String QUERY_NAME = "ZDBGetOrgName";

    public static final String TEMPLATE_QUERY = "select org_name from SAMLINFO where org_id=${ORGID:LONG}";

    public static final String DUMMY_QUERY = "select org_name from SAMLINFO where org_id=1";

    public static class ARGS {
        public static final String ORGID = "ORGID";
        public static final String ORGID_TYPE = "LONG";
    }

    /**
     * The lower-case constant names follow the column name as written in the select list.
     */
    public static final int org_name = 0;
    public static final String org_name_KEY = "org_name";

}
