/*
 * Holds the SQL template that finds which views use given columns or formula columns in
 * ZAVMFilters, returning the column name with the view's display name, type and ID, plus the
 * result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLVMFILTERCRITERIAINFO
{
    public static class ARGS
    {
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }

    public static final String QUERY_NAME = "ZDBGetAllVMFilterCriteriaInfo";
    /**
     * The first branch matches COLIDS against COLUMN_ID and takes names from ColumnDetails, the
     * second matches the same ids against FORMULA_ID and takes names from ZDBFormulaColumn; UNION
     * drops duplicate rows between them.
     */
    public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZAVMFilters zavf inner join ZDBDBObject dbobj on zavf.VIEWID = dbobj.ID inner join ColumnDetails cd on zavf.COLUMN_ID = cd.COLUMN_ID where zavf.COLUMN_ID in (${COLIDS:NUMBER_ARRAY})"
    + " union "
    + "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZAVMFilters zavf inner join ZDBDBObject dbobj on zavf.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zavf.FORMULA_ID = zfc.ID where zavf.FORMULA_ID in (${COLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZAVMFilters zavf inner join ZDBDBObject dbobj on zavf.VIEWID = dbobj.ID inner join ColumnDetails cd on zavf.COLUMN_ID = cd.COLUMN_ID where zavf.COLUMN_ID in (1,2,3)"
    + " union "
    + "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZAVMFilters zavf inner join ZDBDBObject dbobj on zavf.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zavf.FORMULA_ID = zfc.ID where zavf.FORMULA_ID in (1,2,3)";

    /**
     * Position 0 holds a ColumnDetails DISPLAY_NAME or a ZDBFormulaColumn COLUMNNAME, depending on
     * the branch; the key follows the first branch's name.
     */
    public static final int cd_DISPLAY_NAME = 0;
    public static final int dbobj_DISPLAYNAME = 1;
    public static final int dbobj_TYPE = 2;
    public static final int dbobj_ID = 3;

    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
    public static final String dbobj_ID_KEY = "dbobj_ID";
}
