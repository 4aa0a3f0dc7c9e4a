/*
 * Parameterless MySQL multi-table update that trims leading and trailing spaces from ColumnDetails
 * display names. It also refreshes LASTCONFIGMODTIME on the object that owns each changed column.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLUMNNAMESWITHSPACESANDNOTREFERRED
{
    /**
     * Empty because the template has no placeholders.
     */
    public static class ARGS
    {
    }
    public static final String QUERY_NAME = "ZDBUpdateColumnNamesWithSpacesAndNotReferred";
    /**
     * The left join plus ref.REFERREDCOL IS NULL keeps only columns that no ZDBDervRefColumns row
     * refers to. The length test picks names that trimming would change, e.g. ' Sales ' (7) versus
     * 'Sales' (5). The timestamp is seconds times 1000.
     */
    public static final String TEMPLATE_QUERY = "update ColumnDetails cd join ZDBColumn zc on zc.ID = cd.COLUMN_ID left join ZDBDervRefColumns ref on ref.REFERREDCOL = cd.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID set cd.DISPLAY_NAME = trim(cd.DISPLAY_NAME), obj.LASTCONFIGMODTIME = unix_timestamp(now())*1000  where length(cd.DISPLAY_NAME) != length(trim(cd.DISPLAY_NAME)) and ref.REFERREDCOL is  NULL";
    public static final String DUMMY_QUERY = "update ColumnDetails cd join ZDBColumn zc on zc.ID = cd.COLUMN_ID left join ZDBDervRefColumns ref on ref.REFERREDCOL = cd.COLUMN_ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID set cd.DISPLAY_NAME = trim(cd.DISPLAY_NAME), obj.LASTCONFIGMODTIME = unix_timestamp(now())*1000  where length(cd.DISPLAY_NAME) != length(trim(cd.DISPLAY_NAME)) and ref.REFERREDCOL is  NULL";
}
