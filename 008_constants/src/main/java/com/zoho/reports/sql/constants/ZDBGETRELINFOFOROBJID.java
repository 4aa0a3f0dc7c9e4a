/*
 * Holds a query listing the display names of columns of view OBJID that have STATUS 1 and appear
 * in ZDBRelColInfo.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETRELINFOFOROBJID
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRelInfoForObjId";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME from  ColumnDetails cd inner join ZDBRelColInfo zrc on zrc.ColumnID = cd.COLUMN_ID  inner join ZDBColumn zc on zrc.ColumnID = zc.ID where zc.PARENTVIEWID = ${OBJID:LONG} and zc.STATUS = 1";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME from  ColumnDetails cd inner join ZDBRelColInfo zrc on zrc.ColumnID = cd.COLUMN_ID  inner join ZDBColumn zc on zrc.ColumnID = zc.ID where zc.PARENTVIEWID = 1 and zc.STATUS = 1";
    /** Column Positions. */
    public static final int cd_DISPLAY_NAME = 0;
    /**
     * A column in several relations has one ZDBRelColInfo row per relation, so its name can come
     * back more than once; the query does not remove repeats.
     */
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    /**
     * Inner class of ZDBGETRELINFOFOROBJID helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** viewId. */
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
