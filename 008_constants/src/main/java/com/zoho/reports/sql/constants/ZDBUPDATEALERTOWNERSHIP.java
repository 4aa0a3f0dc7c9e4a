/*
 * Holds a statement that moves alerts from one owner to another, limited to alerts on objects
 * whose database is owned by the old owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEALERTOWNERSHIP{

    public static final String QUERY_NAME = "ZDBUpdateAlertOwnerShip" ;

    /**
     * OLD_OWNER_ZUID appears twice. The database owner and the alert owner must both match it, so
     * alerts another user owns inside that database keep their owner. MODIFIEDBY_ZUID is set to
     * the new owner as well.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} "+
"   inner join ZRAlert c on b.ID=c.VIEWID "+
" set c.OWNER_ZUID=${NEW_OWNER_ZUID:LONG}, c.MODIFIEDBY_ZUID=${NEW_OWNER_ZUID:LONG}"+
" where c.OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBObject b on a.ID=b.DBID and a.OWNER_ZUID=1 "+
"   inner join ZRAlert c on b.ID=c.VIEWID "+
" set c.OWNER_ZUID=1, c.MODIFIEDBY_ZUID=1"+
" where c.OWNER_ZUID=1";

    public static class ARGS{

        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";


    }

};
