/*
 * Checks whether the database that owns a column has SHOW_LINE_FOR_SCATTER set to 'true'. The
 * joins walk from column to table, to object, to database, and then to its property.
 */
package com.zoho.reports.sql.constants;

public class SHOWLINEFORSC
{
    public final static String QUERY_NAME = "ShowLineForSC";
    /**
     * PROPVALUE is filtered to 'true', so the result is either rows holding 'true' or nothing at
     * all; callers need only test whether a row exists.
     */
    public final static String TEMPLATE_QUERY = "select ZDBProps.PROPVALUE from ZDBDataBaseProps ZDBProps inner join ZDBDBObject dbobj on ZDBProps.DBID=dbobj.DBID inner join ZDBTable  zdt on zdt.OBJID=dbobj.ID  inner join ColumnDetails as CD on CD.TABLE_ID=zdt.ID where CD.COLUMN_ID=${COLUMNID:LONG} and ZDBProps.PROPKEY='SHOW_LINE_FOR_SCATTER' and  ZDBProps.PROPVALUE='true'";
    public final static String DUMMY_QUERY = "select ZDBProps.PROPVALUE from ZDBDataBaseProps ZDBProps inner join ZDBDBObject dbobj on ZDBProps.DBID=dbobj.DBID inner join ZDBTable  zdt on zdt.OBJID=dbobj.ID  inner join ColumnDetails as CD on CD.TABLE_ID=zdt.ID where CD.COLUMN_ID=1 and ZDBProps.PROPKEY='SHOW_LINE_FOR_SCATTER' and  ZDBProps.PROPVALUE='true'";

    /**
     * Column 0; its key joins the alias and the column name with an underscore.
     */
    public final static int ZDBProps_PROPVALUE = 0;
    public final static String ZDBProps_PROPVALUE_KEY = "ZDBProps_PROPVALUE";

    public static class ARGS
    {
        public final static String COLUMNID = "COLUMNID";
        public final static String COLUMNID_TYPE = "LONG";
    }

}
