/*
 * Holds the SQL template that finds which views with STATUS 1 use given columns in their criteria,
 * returning the column name with the view's display name, type and ID, plus the result column
 * positions and keys. The same COLIDS array feeds all three UNION branches.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETANALYSISCRITERIAINFO
{
    public static class ARGS
    {
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }

    public static final String QUERY_NAME = "ZDBGetAnalysisCriteriaInfo";
    /**
     * Branch one matches COLIDS as column ids in ZACriteria; branch two matches them as formula
     * ids there and also needs the formula's STATUS to be 1; branch three matches them as involved
     * columns of string criteria. Every branch keeps only views with STATUS 1, and UNION folds
     * rows repeated across branches into one, such as a column named in both ZACriteria and a
     * string criterion of the same view.
     */
    public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject dbobj on zac.VIEWID = dbobj.ID inner join ColumnDetails cd on zac.COLUMN_ID = cd.COLUMN_ID where zac.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1"
    + " union "
    + "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject dbobj on zac.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zac.FORMULA_ID = zfc.ID where zac.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1 and zfc.STATUS=1"
    + " union "
    + "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZDBStringCriteria ZDBSC inner join ZDBStringCriteriaInvCols ZDBSCIC on ZDBSC.ID = ZDBSCIC.STRINGCRITERIAID inner join ZDBDBObject dbobj on dbobj.ID = ZDBSC.VIEWID inner join ColumnDetails cd on ZDBSCIC.INVOLVEDCOLUMN = cd.COLUMN_ID   where ZDBSCIC.INVOLVEDCOLUMN IN (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1";
    public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject dbobj on zac.VIEWID = dbobj.ID inner join ColumnDetails cd on zac.COLUMN_ID = cd.COLUMN_ID where zac.COLUMN_ID in (1,2,3) and dbobj.STATUS = 1"
    + " union "
    + "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject dbobj on zac.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zac.FORMULA_ID = zfc.ID where zac.FORMULA_ID in (1,2,3) and dbobj.STATUS = 1 and zfc.STATUS=1"
    + " union "
    + "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZDBStringCriteria ZDBSC inner join ZDBStringCriteriaInvCols ZDBSCIC on ZDBSC.ID = ZDBSCIC.STRINGCRITERIAID inner join ZDBDBObject dbobj on dbobj.ID = ZDBSC.VIEWID inner join ColumnDetails cd on ZDBSCIC.INVOLVEDCOLUMN = cd.COLUMN_ID   where ZDBSCIC.INVOLVEDCOLUMN IN (1,2,3) and dbobj.STATUS = 1";

    /**
     * Position 0 carries a column display name or, from branch two, a formula COLUMNNAME, under
     * the first branch's key.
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
