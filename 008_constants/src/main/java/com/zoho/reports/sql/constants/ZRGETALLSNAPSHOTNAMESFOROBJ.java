/*
 * Holds the query that lists display names of ZRSnapshot rows whose source is one object and whose
 * STATUS is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLSNAPSHOTNAMESFOROBJ {
    
    public static final String QUERY_NAME="ZRGetAllSnapshotNamesForObj";

    /**
     * DELETESTATUS is a NUMBER_ARRAY placed inside the in-list. The dummy query shows it written
     * out as 1,2,3, and OBJID written as 1.
     */
    public static final String TEMPLATE_QUERY="select DISPLAYNAME from ZRSnapshot where SOURCEOBJID=${OBJID:LONG} and STATUS in (${DELETESTATUS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY="select DISPLAYNAME from ZRSnapshot where SOURCEOBJID=1 and STATUS in (1,2,3)";

    public static final int DISPLAYNAME=0;

    public static final String DISPLAYNAME_KEY="DISPLAYNAME";
    
    public static class ARGS {
        public static final String DELETESTATUS="DELETESTATUS";
        public static final String DELETESTATUS_TYPE="NUMBER_ARRAY";
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";
    }
}
