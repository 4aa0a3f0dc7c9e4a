/*
 * Constants for a query returning parent and child object ID pairs in one database, linking
 * ZDBDBObject rows through ZDBTable and ZDBTableRelInfo entries with STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETPARENTCHILDIDDELVIEW {
    public static final String QUERY_NAME = "ZDBGetParentChildIdDelView";

    /**
     * Parent and child must both have STATUS 0 and TYPE 0 and share the same DBID, which is why
     * the one DBID placeholder appears twice; a relation whose other side has a different status
     * is dropped.
     */
    public static final String TEMPLATE_QUERY = "select obj.ID,obj2.ID from ZDBDBObject  obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join ZDBTableRelInfo rel on rel.PARENT_TABLE=zt.ID and rel.STATUS = 1 "
        + "inner join ZDBTable zt1 on zt1.ID=rel.CHILD_TABLE inner join ZDBDBObject obj2 on obj2.ID=zt1.OBJID where obj.STATUS=0 and obj.DBID=${DBID:LONG} and obj.TYPE=0 and obj2.STATUS=0 and obj2.DBID=${DBID:LONG} and obj2.TYPE=0";

    public static final String DUMMY_QUERY = "select obj.ID,obj2.ID from ZDBDBObject  obj inner join ZDBTable zt on zt.OBJID=obj.ID inner join ZDBTableRelInfo rel on rel.PARENT_TABLE=zt.ID and rel.STATUS = 1 "
        + "inner join ZDBTable zt1 on zt1.ID=rel.CHILD_TABLE inner join ZDBDBObject obj2 on obj2.ID=zt1.OBJID where obj.STATUS=0 and obj.DBID=1 and obj.TYPE=0 and obj2.STATUS=0 and obj2.DBID=1 and obj2.TYPE=0";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    /**
     * Index 0 is the parent object's ID and index 1 the child's; both columns are named ID, so the
     * obj_ and obj2_ prefixes tell them apart.
     */
    public static final int obj_ID = 0;
    public static final String obj_ID_KEY = "obj_ID";
    public static final int obj2_ID = 1;
    public static final String obj2_ID_KEY = "obj2_ID";

}
