/*
 * Holds a named PostgreSQL DELETE ... USING statement over ZDBDCMIDMap. It joins ZDBDatabase and
 * ZDBDBObject on NEW_ID and checks for a null match on either side.
 */
package com.zoho.reports.sql.constants;

public class ZRDCMIDMAPCLEANUP_PGSQL
{
    public static final String QUERY_NAME = "ZRDCMIDMapCleanup_pgsql";
    public static final String TEMPLATE_QUERY = "DELETE from ZDBDCMIDMap using ZDBDCMIDMap idMap left join ZDBDatabase zdb on zdb.ID = idMap.NEW_ID left join ZDBDBObject zdbObj on zdbObj.ID = idMap.NEW_ID where zdb.ID is null or zdbObj.ID is null";
    public static final String DUMMY_QUERY = "DELETE from ZDBDCMIDMap using ZDBDCMIDMap idMap left join ZDBDatabase zdb on zdb.ID = idMap.NEW_ID left join ZDBDBObject zdbObj on zdbObj.ID = idMap.NEW_ID where zdb.ID is null or zdbObj.ID is null";
    /**
     * ARGS is empty because the template has no placeholders, which is why DUMMY_QUERY is
     * identical to TEMPLATE_QUERY.
     */
    public static class ARGS
    {
    }
}
