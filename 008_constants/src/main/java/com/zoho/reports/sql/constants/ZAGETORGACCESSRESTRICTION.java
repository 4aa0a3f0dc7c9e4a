/*
 * Holds the text of a named SQL query that reads nine per-organization sharing and restriction
 * settings from ZASecurityControls, plus constants for reading its result. TEMPLATE_QUERY has a
 * ${ZSOID:LONG} placeholder that takes the organization id. Each int constant is the zero-based
 * position of a column in the select list, and its _KEY string names that column, so a result can
 * be read by index or by name.
 */
package com.zoho.reports.sql.constants;

public class ZAGETORGACCESSRESTRICTION{
    public static final String QUERY_NAME = "ZAGetOrgAccessRestriction";

    public static final String TEMPLATE_QUERY = "select PUBLICSHARING_ENABLED, PRIVATELINK_ENABLED, EMAILVIEW_ENABLED, IP_RESTRICTION, APPLYIPRESTRICT_PUBLIC, SHARE_RESTRICTION, PRIVATELINK_RESTRICTION, PUBLICVIEW_RESTRICTION, EMAIL_RESTRICTION from ZASecurityControls where ZSOID=${ZSOID:LONG}";

    public static final String DUMMY_QUERY = "select PUBLICSHARING_ENABLED, PRIVATELINK_ENABLED, EMAILVIEW_ENABLED, IP_RESTRICTION, APPLYIPRESTRICT_PUBLIC, SHARE_RESTRICTION, PRIVATELINK_RESTRICTION, PUBLICVIEW_RESTRICTION, EMAIL_RESTRICTION from ZASecurityControls where ZSOID=1";

    /**
     * Indices follow the select list from 0 through 8. Adding, removing or reordering a column in
     * either query means renumbering these.
     */
    public static final int PUBLICSHARING_ENABLED = 0;
    public static final String PUBLICSHARING_ENABLED_KEY = "PUBLICSHARING_ENABLED";

    public static final int PRIVATELINK_ENABLED = 1;
    public static final String PRIVATELINK_ENABLED_KEY = "PRIVATELINK_ENABLED";

    public static final int EMAILVIEW_ENABLED = 2;
    public static final String EMAILVIEW_ENABLED_KEY = "EMAILVIEW_ENABLED";

    public static final int IP_RESTRICTION = 3;
    public static final String IP_RESTRICTION_KEY = "IP_RESTRICTION";

    public static final int APPLYIPRESTRICT_PUBLIC = 4;
    public static final String APPLYIPRESTRICT_PUBLIC_KEY = "APPLYIPRESTRICT_PUBLIC";

    public static final int SHARE_RESTRICTION = 5;
    public static final String SHARE_RESTRICTION_KEY = "SHARE_RESTRICTION";

    public static final int PRIVATELINK_RESTRICTION = 6;
    public static final String PRIVATELINK_RESTRICTION_KEY = "PRIVATELINK_RESTRICTION";

    public static final int PUBLICVIEW_RESTRICTION = 7;
    public static final String PUBLICVIEW_RESTRICTION_KEY = "PUBLICVIEW_RESTRICTION";

    public static final int EMAIL_RESTRICTION = 8;
    public static final String EMAIL_RESTRICTION_KEY = "EMAIL_RESTRICTION";

    /**
     * Lists each placeholder's name and the type written after its colon in TEMPLATE_QUERY.
     */
    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}
