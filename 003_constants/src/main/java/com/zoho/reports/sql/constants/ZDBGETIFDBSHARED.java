/*
 * Holds the SQL for a check of whether a database has any object the caller can see, through a
 * public permission level of 1 or a permission row matching a user id or one of several email ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIFDBSHARED {
    public static final String QUERY_NAME = "ZDBGetIfDBShared";
    /**
     * The ZUID and email match sits in the LEFT JOIN condition, so every object of the database
     * stays in play. The WHERE clause then keeps an object only if PUBLICPERMLEVEL=1 or a matching
     * permission row joined. LIMIT 1 returns at most one ID, so an empty result means no such
     * object.
     */
    public static final String TEMPLATE_QUERY = "select dbObj.ID from ZDBDBObject dbObj  left join ZDBViewPermission zvp  on zvp.OBJID=dbObj.ID and (zvp.SHAREDTO = ${ZUID:LONG} OR zvp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})) where dbObj.DBID=${DBID:LONG} and (PUBLICPERMLEVEL=1 or zvp.EMAILID is not null) limit 1";
    public static final String DUMMY_QUERY ="select dbObj.ID from ZDBDBObject dbObj  left join ZDBViewPermission zvp  on zvp.OBJID=dbObj.ID and (zvp.SHAREDTO = 1 OR zvp.EMAILID IN ('1','2','3')) where dbObj.DBID=1 and (PUBLICPERMLEVEL=1 or zvp.EMAILID is not null) limit 1";

    public static final int dbObj_ID = 0;
    public static final String dbObj_ID_KEY = "dbObj_ID";

    /**
     * EMAILIDS has the SINGLEQUOTED_OBJECT_ARRAY type; in DUMMY_QUERY the list is written as
     * '1','2','3' inside IN (...).
     */
    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

        public static final String EMAILIDS = "EMAILIDS";
        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }
}
