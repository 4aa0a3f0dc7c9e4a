/*
 * Holds the query that lists the IDs of snapshots whose source is one object and whose STATUS is
 * in a given list, with its index, key and two arguments.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLSNAPSHOTSFOROBJ {
    
    public static final String QUERY_NAME="ZRGetAllSnapshotsForObj";

    /**
     * Unlike the per-DB snapshot query, no join here checks the STATUS of the source or target
     * object.
     */
    public static final String TEMPLATE_QUERY="select ID from ZRSnapshot where SOURCEOBJID=${OBJID:LONG} and STATUS in (${DELETESTATUS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY="select ID from ZRSnapshot where SOURCEOBJID=1 and STATUS in (1,2,3)";

    public static final int ID=0;

    public static final String ID_KEY="ID";
    
    public static class ARGS {
        public static final String DELETESTATUS="DELETESTATUS";
        public static final String DELETESTATUS_TYPE="NUMBER_ARRAY";
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";
    }
}
