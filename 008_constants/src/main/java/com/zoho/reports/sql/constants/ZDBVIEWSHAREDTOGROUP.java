/*
 * Defines a query returning SHAREDTO from ZDBViewPermission rows marked ISGROUP for one object,
 * kept only when that object belongs to the given database through ZDBDBObject. Both arguments are
 * LONG and are named in ARGS; the dummy form uses 1 for each.
 */
package com.zoho.reports.sql.constants;

public class ZDBVIEWSHAREDTOGROUP {

    public static final String QUERY_NAME = "ZDBViewSharedToGroup";

    public static final String TEMPLATE_QUERY = "select a.SHAREDTO from ZDBViewPermission a inner join ZDBDBObject b on a.OBJID=b.ID where ISGROUP=true and a.OBJID=${OBJID:LONG} and b.DBID=${DBID:LONG}";

    public static final String DUMMY_QUERY = "select a.SHAREDTO from ZDBViewPermission a inner join ZDBDBObject b on a.OBJID=b.ID where ISGROUP=true and a.OBJID=1 and b.DBID=1";
    public static final int a_SHAREDTO = 0;
   public static final String a_SHAREDTO_KEY ="a_SHAREDTO"; 
    public static class ARGS {

        public static final String DBID = "DBID";

public static final String  DBID_TYPE = "LONG";
        public static final String OBJID = "OBJID";

public static final String  OBJID_TYPE = "LONG";
    }

}
