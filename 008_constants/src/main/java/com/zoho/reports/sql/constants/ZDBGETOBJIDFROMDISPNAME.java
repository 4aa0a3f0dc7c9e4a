/*
 * Constants for a lookup of the ID of a ZDBDBObject by database ID and quoted display name, where
 * STATUS is 1 and TYPE is 0 or 6.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDFROMDISPNAME {
    public static final String QUERY_NAME = "ZDBGetObjIdFromDispName";

    public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where STATUS = 1 and TYPE IN (0,6) and DBID=${DBID:LONG} and DISPLAYNAME='${TABLENAME:STRING}'";

    public static final String DUMMY_QUERY = "select ID from ZDBDBObject where STATUS = 1 and TYPE IN (0,6) and DBID=1 and DISPLAYNAME='STRING_TABLENAME'";

    public static class ARGS {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    /**
     * Only one bare column is selected, so ID sits at index 0 and its key carries no alias prefix.
     */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";

}
