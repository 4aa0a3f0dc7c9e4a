/*
 * Holds a template that takes a list of object ids and returns each id, with its display name,
 * whose object has status 1 and has more than one related-object row.
 */
package com.zoho.reports.sql.constants;

public class ZAVIEWINVMULTITABLE {
    public static final String QUERY_NAME = "ZAViewInvMultiTable";

    public static class ARGS {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

    }

    /**
     * The NUMBER_ARRAY placeholder is expanded inside IN (...), as the dummy shows with 1,2,3.
     * Grouping by rj.ID with count(*) > 1 keeps an id only when the join yields at least two rows
     * for it; an id with a single related row is dropped.
     */
    public static final String TEMPLATE_QUERY = "select rj.ID , dbobj.DISPLAYNAME from ZDBRelatedDBObject rj " +
            "  inner join ZDBDBObject dbobj on dbobj.ID=rj.ID  " +
            "  where rj.ID IN (${OBJIDS:NUMBER_ARRAY}) and dbobj.STATUS=1 group by rj.ID having count(*) > 1";
    public static final String DUMMY_QUERY = "select rj.ID , dbobj.DISPLAYNAME from ZDBRelatedDBObject rj" +
            "   inner join ZDBDBObject dbobj on dbobj.ID=rj.ID    where rj.ID IN (1,2,3) and dbobj.STATUS=1 group by rj.ID having count(*) > 1";

    public static final int rj_ID = 0 ;
    public static final String rj_ID_KEY = "rj_ID";
    public static final int dbobj_DISPLAYNAME = 1 ;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";


}
