/*
 * Holds the named SQL that extracts the filter criteria of views in one database. It also holds
 * the 0-based position and key string of each selected column, and the name and type of the
 * query's one argument. The ARGS constants name and type the single ${DBID:LONG} marker in
 * TEMPLATE_QUERY. Each int constant gives a selected column's position in the result, and the
 * matching _KEY string gives it a name.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPFILTERDATAEXTRACTION {

    public static final String QUERY_NAME = "ZRNLPFilterDataExtraction";

    /**
     * Each criteria row's parent object is found through coalesce: first from its column's
     * PARENTVIEWID, and otherwise through the formula reference when the column join yields null.
     * The where clause tests db and dbo1, so a row is not returned when its joined database or
     * view is missing or has a STATUS other than 1.
     */
    public static final String TEMPLATE_QUERY = "select zacr.VIEWID, zacr.COLUMN_ID,  zacr.SUBTYPE as 'FILTER_SUBTYPE', zc.SUBTYPE,dbo.ID as 'PARENTVIEWID', zacr.ADDONTYPE, zacr.OPERATION, zacr.CRITERIA, zacr.DISPLAYCRITERIA, zacr.EXCLUDE, zacr.FORMULA_IDfrom ZACriteria zacrleft join ZDBColumn zc on zacr.COLUMN_ID = zc.IDleft join ZDBFormulaColumn fc on zacr.FORMULA_ID = fc.IDleft join ZDBFCRef fcref on fc.ID = fcref.FORMULA_IDleft join ZDBDBObject dbo on coalesce(zc.PARENTVIEWID,fcref.PARENTVIEWID) = dbo.IDleft join ZDBDBObject dbo1 on zacr.VIEWID = dbo1.IDleft join ZDBDatabase db on dbo.DBID = db.IDwhere db.ID = ${DBID:LONG} and db.STATUS=1 and dbo1.STATUS = 1;" ;

    /**
     * Same statement as TEMPLATE_QUERY, except that the DBID marker is written as the literal 1,
     * so it contains no markers.
     */
    public static final String DUMMY_QUERY = "select zacr.VIEWID, zacr.COLUMN_ID,  zacr.SUBTYPE as 'FILTER_SUBTYPE', zc.SUBTYPE,dbo.ID as 'PARENTVIEWID', zacr.ADDONTYPE, zacr.OPERATION, zacr.CRITERIA, zacr.DISPLAYCRITERIA, zacr.EXCLUDE, zacr.FORMULA_IDfrom ZACriteria zacrleft join ZDBColumn zc on zacr.COLUMN_ID = zc.IDleft join ZDBFormulaColumn fc on zacr.FORMULA_ID = fc.IDleft join ZDBFCRef fcref on fc.ID = fcref.FORMULA_IDleft join ZDBDBObject dbo on coalesce(zc.PARENTVIEWID,fcref.PARENTVIEWID) = dbo.IDleft join ZDBDBObject dbo1 on zacr.VIEWID = dbo1.IDleft join ZDBDatabase db on dbo.DBID = db.IDwhere db.ID = 1 and db.STATUS=1 and dbo1.STATUS = 1;" ;

    /**
     * Positions follow the select list from 0. For example, zacr_CRITERIA = 7 is the eighth item,
     * zacr.CRITERIA. Adding a column to either query shifts every index after it.
     */
    public static final int zacr_VIEWID = 0;
    public static final String zacr_VIEWID_KEY = "zacr_VIEWID";
    
    public static final int zacr_COLUMN_ID = 1;
    public static final String zacr_COLUMN_ID_KEY = "zacr_COLUMN_ID";
    
    /**
     * Index 2 holds zacr.SUBTYPE under the query's alias, which keeps it apart from zc.SUBTYPE at
     * index 3. Its key uses that alias rather than the alias_column form.
     */
    public static final int FILTER_SUBTYPE = 2;
    public static final String FILTER_SUBTYPE_KEY = "FILTER_SUBTYPE";
    
    public static final int zc_SUBTYPE = 3;
    public static final String zc_SUBTYPE_KEY = "zc_SUBTYPE";
    
    /**
     * PARENTVIEWID is dbo.ID, the object matched through the coalesce, not zacr.VIEWID at index 0.
     */
    public static final int PARENTVIEWID = 4;
    public static final String PARENTVIEWID_KEY = "PARENTVIEWID";
    
    public static final int zacr_ADDONTYPE = 5;
    public static final String zacr_ADDONTYPE_KEY = "zacr_ADDONTYPE";
    
    public static final int zacr_OPERATION = 6;
    public static final String zacr_OPERATION_KEY = "zacr_OPERATION";
    
    public static final int zacr_CRITERIA = 7;
    public static final String zacr_CRITERIA_KEY = "zacr_CRITERIA";
    
    public static final int zacr_DISPLAYCRITERIA = 8;
    public static final String zacr_DISPLAYCRITERIA_KEY = "zacr_DISPLAYCRITERIA";
    
    public static final int zacr_EXCLUDE = 9;
    public static final String zacr_EXCLUDE_KEY = "zacr_EXCLUDE";
    
    public static final int zacr_FORMULA_ID = 10;
    public static final String zacr_FORMULA_ID_KEY = "zacr_FORMULA_ID";
    

    
    /**
     * DBID_TYPE LONG matches the type written after the colon in the ${DBID:LONG} marker.
     */
    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    
}
