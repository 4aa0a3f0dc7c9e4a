/*
 * Holds the query that returns TableDetails TABLE_IDs for ids in a given list whose ZDBDBObject
 * has TYPE 0 and STATUS 0, with no EXCLUDERESOURCE test.
 */
package com.zoho.reports.sql.constants;

/**
 * Query constants for ZDBTableIdListForObjIdStrForDeleted: table ids of the
 * deleted table objects among the given object ids.
 */
public class ZDBTABLEIDLISTFOROBJIDSTRFORDELETED {

    public static final String QUERY_NAME = "ZDBTableIdListForObjIdStrForDeleted";
    /**
     * OBJIDSTR, a NUMBER_ARRAY, expands into the IN list, as 1,2,3 does in DUMMY_QUERY; the inner
     * joins drop any id that has no ZDBTable or TableDetails row.
     */
    public static final String TEMPLATE_QUERY = "SELECT td.TABLE_ID FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID WHERE zdo.TYPE=0 AND zdo.STATUS=0 AND zdo.ID IN (${OBJIDSTR:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "SELECT td.TABLE_ID FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID WHERE zdo.TYPE=0 AND zdo.STATUS=0 AND zdo.ID IN (1,2,3)";

    public static class ARGS {

        public static final String OBJIDSTR = "OBJIDSTR";
        public static final String OBJIDSTR_TYPE = "NUMBER_ARRAY";
    }

    /**
     * Result position 0 and key of the single output column.
     */
    public static final int td_TABLE_ID = 0;
    public static final String td_TABLE_ID_KEY = "td_TABLE_ID";

}
