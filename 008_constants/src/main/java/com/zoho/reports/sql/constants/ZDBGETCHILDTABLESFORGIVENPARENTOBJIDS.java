/*
 * Holds a named SQL query that takes a list of parent object IDs and returns each ZDBTableRelInfo
 * relation whose JOIN_DATA contains ZDBID. Each row gives the child column ID cut out of
 * JOIN_DATA, both table IDs, both object IDs, the child's database and the relation ID. ARGS
 * declares PARENTOBJIDS as a NUMBER_ARRAY that fills the in(...) list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCHILDTABLESFORGIVENPARENTOBJIDS {

    public static final String QUERY_NAME = "ZDBGetChildTablesForGivenParentObjIds";
    /**
     * The inner SUBSTRING_INDEX keeps the text before the second double quote, and the outer one
     * keeps what follows the last C_ in that text. For JOIN_DATA beginning {"C_55":... the steps
     * give {"C_55 and then 55, returned as text under CHILDCOLID. DBID is read from the child's
     * object, not the parent's.
     */
    public static final String TEMPLATE_QUERY = "select SUBSTRING_INDEX(SUBSTRING_INDEX(rel.JOIN_Data,'\"',2),'C_',-1) CHILDCOLID, "
                        + " rel.CHILD_TABLE, ztc.OBJID CHILDOBJID, rel.PARENT_TABLE, "
                        + "                            zt.OBJID PARENTOBJID, obj.DBID, rel.ID "
                        + "                            from ZDBTable zt join ZDBTableRelInfo rel on zt.ID = rel.PARENT_TABLE "
                        + "                          join ZDBTable ztc on ztc.ID = rel.CHILD_TABLE "
                        + "                           join ZDBDBObject obj on obj.ID = ztc.OBJID "
                        + "                           where rel.JOIN_DATA  like '%ZDBID%' and  zt.OBJID in(${PARENTOBJIDS:NUMBER_ARRAY})";
    /**
     * Literal form with the number array filled as 1,2,3.
     */
    public static final String DUMMY_QUERY = "select SUBSTRING_INDEX(SUBSTRING_INDEX(rel.JOIN_Data,'\"',2),'C_',-1) CHILDCOLID, "
                        + " rel.CHILD_TABLE, ztc.OBJID CHILDOBJID, rel.PARENT_TABLE, "
                        + "                            zt.OBJID PARENTOBJID, obj.DBID, rel.ID "
                        + "                            from ZDBTable zt join ZDBTableRelInfo rel on zt.ID = rel.PARENT_TABLE "
                        + "                          join ZDBTable ztc on ztc.ID = rel.CHILD_TABLE "
                        + "                           join ZDBDBObject obj on obj.ID = ztc.OBJID "
                        + "                           where rel.JOIN_DATA  like '%ZDBID%' and  zt.OBJID in(1,2,3)";

    public static class ARGS {
        public static final String PARENTOBJIDS = "PARENTOBJIDS";
        public static final String PARENTOBJIDS_TYPE = "NUMBER_ARRAY";
    }

    /**
     * Keys use the SQL alias where the select list gives one (CHILDCOLID, CHILDOBJID, PARENTOBJID)
     * and alias_COLUMN otherwise, with positions 0 to 6 in select order.
     */
    public static final int CHILDCOLID = 0;
    public static final String CHILDCOLID_KEY = "CHILDCOLID";
    public static final int rel_CHILD_TABLE = 1;
    public static final String rel_CHILD_TABLE_KEY = "rel_CHILD_TABLE";
    public static final int CHILDOBJID = 2;
    public static final String CHILDOBJID_KEY = "CHILDOBJID";
    public static final int rel_PARENT_TABLE = 3;
    public static final String rel_PARENT_TABLE_KEY = "rel_PARENT_TABLE";
    public static final int PARENTOBJID = 4;
    public static final String PARENTOBJID_KEY = "PARENTOBJID";
    public static final int obj_DBID = 5;
    public static final String obj_DBID_KEY = "obj_DBID";
    public static final int rel_ID = 6;
    public static final String rel_ID_KEY = "rel_ID";

}
