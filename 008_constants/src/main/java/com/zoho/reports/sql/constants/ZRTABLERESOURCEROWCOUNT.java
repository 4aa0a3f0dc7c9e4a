/*
 * Gets the stored ROWCOUNT of the table whose ZDBTable objid matches OBJID, by joining
 * ZRTableResource on tableid. The value is read at index 0 under a_ROWCOUNT.
 */
package com.zoho.reports.sql.constants;

public class ZRTABLERESOURCEROWCOUNT {

    public static final String QUERY_NAME = "ZRTableResourceRowCount";

    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }

    /**
     * The inner join returns no row when the table has no ZRTableResource entry.
     */
    public static final String TEMPLATE_QUERY = "select a.ROWCOUNT from ZRTableResource a join ZDBTable b on a.tableid = b.id where b.objid = ${OBJID:LONG}";

    public static final String DUMMY_QUERY = "select a.ROWCOUNT from ZRTableResource a join ZDBTable b on a.tableid = b.id where b.objid = 1";

    public static final int a_ROWCOUNT = 0;
    public static final String a_ROWCOUNT_KEY = "a_ROWCOUNT";
}
