/*
 * Names a query that loads every stored join path of one database with the relations each path
 * passes through, one row per path-relation pair. Rows are sorted by path id and then by OrderID.
 * Consecutive rows with the same zdbp_ID therefore form one path, with its relations in order.
 */
package com.zoho.reports.sql.constants;

public class ZAGETPATHDATA{
    public static final String QUERY_NAME = "ZAGetPathData";

    /**
     * The inner joins drop a path that has no linked relations, or whose relation is missing from
     * ZDBTableRelInfo. The left join keeps a relation that has no matching date-operation row and
     * leaves DATE_OPERATION null.
     */
    public static final String TEMPLATE_QUERY = "select zdbp.ID, zdbp.FROM_TABLE, zdbp.TO_TABLE, zdbrel.RelationID, zdbrel.OrderID, ztri.STATUS,zrdo.DATE_OPERATION from ZDBPath zdbp" +
                                                " inner join ZDBRelationsInPath zdbrel on zdbp.ID = zdbrel.PathID" +
                                                " inner join ZDBTableRelInfo ztri on ztri.ID = zdbrel.RelationID" +
                                                " left join ZDBPathRelDateOperation zrdo on zdbp.ID = zrdo.PATHID and zdbrel.RelationID = zrdo.RelationID" +
                                                " where zdbp.DBID = ${DBID:LONG} order by zdbp.ID,zdbrel.OrderID";

    public static final String DUMMY_QUERY = "select zdbp.ID, zdbp.FROM_TABLE, zdbp.TO_TABLE, zdbrel.RelationID, zdbrel.OrderID, ztri.STATUS,zrdo.DATE_OPERATION from ZDBPath zdbp" +
                                                " inner join ZDBRelationsInPath zdbrel on zdbp.ID = zdbrel.PathID" +
                                                " inner join ZDBTableRelInfo ztri on ztri.ID = zdbrel.RelationID" +
                                                " left join ZDBPathRelDateOperation zrdo on zdbp.ID = zrdo.PATHID and zdbrel.RelationID = zrdo.RelationID" +
                                                " where zdbp.DBID = 1 order by zdbp.ID,zdbrel.OrderID";

    /**
     * Example: path 7 through relations 11 and then 12 gives two rows. Both carry ID 7 and the
     * same FROM_TABLE and TO_TABLE, with OrderID ascending.
     */
    public static final int zdbp_ID = 0;
    public static final String zdbp_ID_KEY = "zdbp_ID";

    public static final int zdbp_FROM_TABLE = 1;
    public static final String zdbp_FROM_TABLE_KEY = "zdbp_FROM_TABLE";

    public static final int zdbp_TO_TABLE = 2;
    public static final String zdbp_TO_TABLE_KEY = "zdbp_TO_TABLE";

    public static final int zdbrel_RelationID = 3;
    public static final String zdbrel_RelationID_KEY = "zdbrel_RelationID";

    public static final int zdbrel_OrderID = 4;
    public static final String zdbrel_OrderID_KEY = "zdbrel_OrderID";

    public static final int ztri_STATUS = 5;
    public static final String ztri_STATUS_KEY = "ztri_STATUS";

    /**
     * This is the last column, index 6. It is null when the left join found no match.
     */
    public static final int zrdo_DATE_OPERATION = 6;
    public static final String zrdo_DATE_OPERATION_KEY = "zrdo_DATE_OPERATION";

    public static class ARGS{
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
