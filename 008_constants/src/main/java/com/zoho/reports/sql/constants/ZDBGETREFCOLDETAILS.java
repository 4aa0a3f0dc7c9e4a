/*
 * Holds a query listing columns that refer to any of a given set of column ids, either directly
 * through ZDBColumn.REFERREDCOL or as the other side of a relation in ZDBRelColInfo. Each hit
 * returns the column's display name and column id together with the display name, id and type of
 * the object that owns its table. Rows are kept only where that object and the referring column
 * both have STATUS 1; the relation joins are left joins, so a column with no STATUS 1 relation can
 * still match through REFERREDCOL.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETREFCOLDETAILS
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRefColDetails";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.ID, cd.COLUMN_ID, dbobj.TYPE from ZDBColumn zdc inner join ColumnDetails cd on zdc.ID = cd.COLUMN_ID inner join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID inner join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ZDBTableRelInfo tri on tri.CHILD_TABLE=zdbt.ID  and tri.STATUS = 1 left join ZDBRelColInfo rcic on tri.ID = rcic.RelationID and cd.COLUMN_ID =rcic.ColumnID left join ZDBRelColInfo rcip on rcic.RelationID=rcip.RelationID and rcic.ColumnID!=rcip.ColumnID where ( zdc.REFERREDCOL in (${COLIDS:NUMBER_ARRAY}) or rcip.ColumnID in (${COLIDS:NUMBER_ARRAY}) ) and dbobj.STATUS = 1 and zdc.STATUS = 1";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.ID, cd.COLUMN_ID, dbobj.TYPE from ZDBColumn zdc inner join ColumnDetails cd on zdc.ID = cd.COLUMN_ID inner join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID inner join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ZDBTableRelInfo tri on tri.CHILD_TABLE=zdbt.ID  and tri.STATUS = 1 left join ZDBRelColInfo rcic on tri.ID = rcic.RelationID and cd.COLUMN_ID =rcic.ColumnID left join ZDBRelColInfo rcip on rcic.RelationID=rcip.RelationID and rcic.ColumnID!=rcip.ColumnID where ( zdc.REFERREDCOL in (1,2,3) or rcip.ColumnID in (1,2,3) ) and dbobj.STATUS = 1 and zdc.STATUS = 1";
    /** Column Positions. */
    public static final int cd_DISPLAY_NAME = 0;
    /**
     * Keys join the table alias and column with an underscore, so cd.DISPLAY_NAME becomes
     * cd_DISPLAY_NAME and stays distinct from dbobj_DISPLAYNAME.
     */
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int dbobj_ID = 2;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int cd_COLUMN_ID = 3;
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    public static final int dbobj_TYPE = 4;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    /**
     * Inner class of ZDBGETREFCOLDETAILS helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** colIds. */
        public static final String COLIDS = "COLIDS";
        /**
         * COLIDS fills both IN lists of the template, so one array such as 1,2,3 filters both
         * branches, as the dummy query shows.
         */
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
}
