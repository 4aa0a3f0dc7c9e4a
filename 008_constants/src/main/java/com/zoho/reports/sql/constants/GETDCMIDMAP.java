/*
 * Holds a query that returns OLD_ID and NEW_ID pairs from ZDBDCMIDMap for the given old ids. A
 * pair is kept only when the new id belongs under the given ZSOID. In the first branch the new id
 * must be a database with that ZSOID, and in the second an object whose database has that ZSOID.
 */
package com.zoho.reports.sql.constants;

/**
 * GetDCMIDMap is used to map the old id of table/view to the newly imported table/view id
 */
public class GETDCMIDMAP 
{
    public static final String QUERY_NAME = "GetDCMIDMap";
    /**
     * ZSOID and OLD_IDS each appear once per branch, so both are filled twice. UNION ALL does not
     * remove duplicate pairs across the two branches. DUMMY_QUERY uses 1 for ZSOID and 1,2,3 for
     * the id list.
     */
    public static final String TEMPLATE_QUERY = "select idMap.OLD_ID, idMap.NEW_ID from ZDBDCMIDMap idMap inner join ZDBDatabase zdb on idMap.NEW_ID = zdb.ID where zdb.ZSOID=${ZSOID:LONG} and idMap.OLD_ID in (${OLD_IDS:NUMBER_ARRAY}) union all " +
			" select idMap.OLD_ID, idMap.NEW_ID from ZDBDCMIDMap idMap inner join ZDBDBObject zObj on idMap.NEW_ID = zObj.ID inner join ZDBDatabase zdb on zObj.DBID = zdb.ID where zdb.ZSOID = ${ZSOID:LONG} and idMap.OLD_ID in (${OLD_IDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select idMap.OLD_ID, idMap.NEW_ID from ZDBDCMIDMap idMap inner join ZDBDatabase zdb on idMap.NEW_ID = zdb.ID where zdb.ZSOID=1 and idMap.OLD_ID in (1,2,3) union all " +
			" select idMap.OLD_ID, idMap.NEW_ID from ZDBDCMIDMap idMap inner join ZDBDBObject zObj on idMap.NEW_ID = zObj.ID inner join ZDBDatabase zdb on zObj.DBID = zdb.ID where zdb.ZSOID = 1 and idMap.OLD_ID in (1,2,3)";
    public static final int idMap_OLD_ID = 0;
    public static final String idMap_OLD_ID_KEY = "idMap_OLD_ID";
    public static final int idMap_NEW_ID = 1;
    public static final String idMap_NEW_ID_KEY = "idMap_NEW_ID";

    public static class ARGS {
        public static final String OLD_IDS = "OLD_IDS";
        public static final String OLD_IDS_TYPE = "NUMBER_ARRAY";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}
