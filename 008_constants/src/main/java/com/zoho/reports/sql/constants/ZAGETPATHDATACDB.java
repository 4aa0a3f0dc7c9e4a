/*
 * Names a form of the path query that is scoped by a criteria expression and a set of table ids
 * instead of a DBID, and that leaves out the date-operation column. It returns the same first six
 * columns in the same order, sorted by path id and then OrderID.
 */
package com.zoho.reports.sql.constants;

public class ZAGETPATHDATACDB{
    public static final String QUERY_NAME = "ZAGetPathDataCDB";

    /**
     * CRITERIA sits in its own parentheses, so an OR inside it cannot get past the table filter
     * joined by and. TABLEIDS fills both IN lists, so a path is kept only if both its end tables
     * are in the set. For example, with tables 3 and 5 given, a path from 3 to 5 is kept but one
     * from 3 to 9 is not.
     */
    public static final String TEMPLATE_QUERY = "select zdbp.ID, zdbp.FROM_TABLE, zdbp.TO_TABLE, zdbrel.RelationID, zdbrel.OrderID, ztri.STATUS" +
                                                " from ZDBPath zdbp" +
                                                " inner join ZDBRelationsInPath zdbrel on zdbp.ID = zdbrel.PathID" +
                                                " inner join ZDBTableRelInfo ztri on ztri.ID = zdbrel.RelationID" +
                                                " where (${CRITERIA:UNVALIDATED_CRITERIA}) and (zdbp.FROM_TABLE in (${TABLEIDS:STRING}) and zdbp.TO_TABLE in (${TABLEIDS:STRING}) ) order by zdbp.ID,zdbrel.OrderID";

    public static final String DUMMY_QUERY = "select zdbp.ID, zdbp.FROM_TABLE, zdbp.TO_TABLE, zdbrel.RelationID, zdbrel.OrderID, ztri.STATUS" +
                                                " from ZDBPath zdbp" +
                                                " inner join ZDBRelationsInPath zdbrel on zdbp.ID = zdbrel.PathID" +
                                                " inner join ZDBTableRelInfo ztri on ztri.ID = zdbrel.RelationID" +
                                                " where (1=1) and (zdbp.FROM_TABLE in (STRING_TABLEIDS) and zdbp.TO_TABLE in (STRING_TABLEIDS) ) order by zdbp.ID,zdbrel.OrderID";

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

    /**
     * This is the last column, index 5. This query has no index 6.
     */
    public static final int ztri_STATUS = 5;
    public static final String ztri_STATUS_KEY = "ztri_STATUS";

    public static class ARGS{
        public static final String CRITERIA = "CRITERIA";
        public static final String CRITERIA_TYPE = "STRING";
        public static final String TABLEIDS = "TABLEIDS";
        public static final String TABLEIDS_TYPE = "STRING";
    }
}
