/*
 * Defines a query that lists the object IDs within one database on which ZDBViewPermission has
 * entries shared to any of the given ZUIDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSRVIEWPERMWITHINDB
{

    public static final String QUERY_NAME = "ZDBGetUsrViewPermWithinDB";

    public static class ARGS
    {

        public static final String ZUIDS = "ZUIDS";

        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

        public static final String DBID = "DBID";

        public static final String DBID_TYPE = "LONG";

    }

    /**
     * The join to ZDBDBObject limits the results to objects whose DBID matches. Rows whose
     * SHAREDBY is -1 are excluded.
     */
    public static final String TEMPLATE_QUERY = "select OBJID from ZDBViewPermission vp inner join ZDBDBObject zdbdb on zdbdb.ID=vp.OBJID where SHAREDTO in (${ZUIDS:NUMBER_ARRAY}) and SHAREDBY != -1 and zdbdb.DBID=${DBID:LONG}";

    public static final String DUMMY_QUERY = "select OBJID from ZDBViewPermission vp inner join ZDBDBObject zdbdb on zdbdb.ID=vp.OBJID where SHAREDTO in (1,2,3) and SHAREDBY != -1 and zdbdb.DBID=1";

    /**
     * OBJID is the only selected column, at index 0.
     */
    public static final int OBJID = 0;

    public static final String OBJID_KEY = "OBJID";

}
