/*
 * Constants for a batch query returning ID and DISPLAYNAME of ZDBDBObject rows in one database
 * whose display name is in a supplied list and whose STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDFROMTABLEDISPNAME {
    public static final String QUERY_NAME = "ZDBGetObjidFromTableDispName";

    /**
     * Returning DISPLAYNAME lets each ID be paired with the name it matched, since the IN filter
     * alone does not say which row came from which name.
     */
    public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID=${DBID:LONG} and DISPLAYNAME in (${VIEWNAMES:OBJECT_ARRAY}) and STATUS = 1";

    public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID=1 and DISPLAYNAME in (\"1\",\"2\",\"3\") and STATUS = 1";

    public static class ARGS {
        public static final String VIEWNAMES = "VIEWNAMES";
        public static final String VIEWNAMES_TYPE = "OBJECT_ARRAY";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    public static final int DISPLAYNAME = 1;
    public static final String DISPLAYNAME_KEY = "DISPLAYNAME";

}
