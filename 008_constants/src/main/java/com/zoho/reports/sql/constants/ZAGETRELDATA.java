/*
 * Names a query that loads the table relations of one database. It returns each ZDBTableRelInfo
 * row with STATUS 1 whose parent and child tables both map through ZDBTable.OBJID to ZDBDBObject
 * rows of the given DBID with STATUS 1. Besides the relation's own fields, it returns the ids of
 * those two database objects. The int constants give the zero-based position of each of the eleven
 * columns.
 */
package com.zoho.reports.sql.constants;

public class ZAGETRELDATA{
    public static final String QUERY_NAME = "ZAGetRelData";

    /**
     * The DBID argument fills both placeholders. The inner joins drop a relation whose child or
     * parent table sits in another database or under an object without STATUS 1. For an inner
     * join, putting rc.STATUS = 1 in the join condition filters the same rows as putting it in the
     * where clause. With no ORDER BY, the row order is not fixed.
     */
    public static final String TEMPLATE_QUERY = "select   rc.ID  , rc.PARENT_TABLE  , rc.CHILD_TABLE , rc.JOIN_DATA  ,  rc.DISPLAY_JOIN  , rc.REL_TYPE , rc.CONSTRAINT_ID , dbObjp.ID , dbObjc.ID,rc.IS_EXPRESSION,rc.DATE_OPERATION" +
                                                " from  ZDBTableRelInfo rc  " +
                                                " inner join ZDBTable ztc on ztc.ID=rc.CHILD_TABLE and rc.STATUS = 1" +
                                                " inner join ZDBTable ztp on ztp.ID=rc.PARENT_TABLE " +
                                                " inner join ZDBDBObject dbObjc on ztc.OBJID=dbObjc.ID" +
                                                " inner join ZDBDBObject dbObjp on ztp.OBJID=dbObjp.ID" +
                                                " where dbObjc.DBID=${DBID:LONG} and dbObjp.DBID=${DBID:LONG} and dbObjc.STATUS=1 and dbObjp.STATUS=1";

    public static final String DUMMY_QUERY = "select   rc.ID  , rc.PARENT_TABLE  , rc.CHILD_TABLE , rc.JOIN_DATA  ,  rc.DISPLAY_JOIN  , rc.REL_TYPE , rc.CONSTRAINT_ID , dbObjp.ID , dbObjc.ID,rc.IS_EXPRESSION,rc.DATE_OPERATION" +
                                                " from  ZDBTableRelInfo rc  " +
                                                " inner join ZDBTable ztc on ztc.ID=rc.CHILD_TABLE and rc.STATUS = 1" +
                                                " inner join ZDBTable ztp on ztp.ID=rc.PARENT_TABLE " +
                                                " inner join ZDBDBObject dbObjc on ztc.OBJID=dbObjc.ID" +
                                                " inner join ZDBDBObject dbObjp on ztp.OBJID=dbObjp.ID" +
                                                " where dbObjc.DBID=1 and dbObjp.DBID=1 and dbObjc.STATUS=1 and dbObjp.STATUS=1";

    /**
     * rc_PARENT_TABLE and rc_CHILD_TABLE hold table ids, while dbObjp_ID and dbObjc_ID at 7 and 8
     * hold the matching object ids; both pairs put the parent first. For example, a relation with
     * PARENT_TABLE 20 and CHILD_TABLE 30 returns 20 at index 1 and 30 at index 2.
     */
    public static final int rc_ID = 0;
    public static final String rc_ID_KEY = "rc_ID";

    public static final int rc_PARENT_TABLE = 1;
    public static final String rc_PARENT_TABLE_KEY = "rc_PARENT_TABLE";

    public static final int rc_CHILD_TABLE = 2;
    public static final String rc_CHILD_TABLE_KEY = "rc_CHILD_TABLE";

    public static final int rc_JOIN_DATA = 3;
    public static final String rc_JOIN_DATA_KEY = "rc_JOIN_DATA";

    public static final int rc_DISPLAY_JOIN = 4;
    public static final String rc_DISPLAY_JOIN_KEY = "rc_DISPLAY_JOIN";

    public static final int rc_REL_TYPE = 5;
    public static final String rc_REL_TYPE_KEY = "rc_REL_TYPE";

    public static final int rc_CONSTRAINT_ID = 6;
    public static final String rc_CONSTRAINT_ID_KEY = "rc_CONSTRAINT_ID";

    public static final int dbObjp_ID = 7;
    public static final String dbObjp_ID_KEY = "dbObjp_ID";

    public static final int dbObjc_ID = 8;
    public static final String dbObjc_ID_KEY = "dbObjc_ID";

    /**
     * IS_EXPRESSION and DATE_OPERATION come after the object ids, at 9 and 10. A new column must
     * be appended at the end, or every later index shifts.
     */
    public static final int rc_IS_EXPRESSION = 9;
    public static final String rc_IS_EXPRESSION_KEY = "rc_IS_EXPRESSION";

    public static final int rc_DATE_OPERATION = 10;
    public static final String rc_DATE_OPERATION_KEY = "rc_DATE_OPERATION";

    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
