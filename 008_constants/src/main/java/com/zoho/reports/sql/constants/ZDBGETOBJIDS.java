/*
 * Constants for a query mapping a list of ZDBTable IDs to their OBJID values.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDS {
    public static final String QUERY_NAME = "ZDBGetObjIds";

    /**
     * TABLEIDS is a NUMBER_ARRAY, written unquoted as 1,2,3 in the dummy; returned rows hold no
     * table ID to tie each OBJID back.
     */
    public static final String TEMPLATE_QUERY = "select OBJID from ZDBTable where ID IN (${TABLEIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select OBJID from ZDBTable where ID IN (1,2,3)";

    public static class ARGS {
        public static final String TABLEIDS = "TABLEIDS";
        public static final String TABLEIDS_TYPE = "NUMBER_ARRAY";
    }

    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";

}
