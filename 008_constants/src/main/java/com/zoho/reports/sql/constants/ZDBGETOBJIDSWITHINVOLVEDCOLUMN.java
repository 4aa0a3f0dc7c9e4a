/*
 * Constants for a query returning each distinct ZDBViewPermission OBJID whose permission row has a
 * ZDBFilterCriteriaColumns entry on a given column ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDSWITHINVOLVEDCOLUMN {
    public static final String QUERY_NAME = "ZDBGetObjIdsWithInvolvedColumn";

    public static final String TEMPLATE_QUERY = "select distinct(vp.OBJID) from ZDBViewPermission vp inner join ZDBFilterCriteriaColumns fcc on vp.ID=fcc.PERMROWID where fcc.INVOLVEDCOLUMNS = ${COLID:LONG}";

    public static final String DUMMY_QUERY = "select distinct(vp.OBJID) from ZDBViewPermission vp inner join ZDBFilterCriteriaColumns fcc on vp.ID=fcc.PERMROWID where fcc.INVOLVEDCOLUMNS = 1";

    public static class ARGS {
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }

    /**
     * The column comes from the vp alias, so its key is prefixed vp_ even though the select list
     * wraps it in distinct().
     */
    public static final int vp_OBJID = 0;
    public static final String vp_OBJID_KEY = "vp_OBJID";

}
