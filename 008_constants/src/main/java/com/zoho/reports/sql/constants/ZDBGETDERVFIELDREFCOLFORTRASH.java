/*
 * Holds the derived-field dependency query used with trash, along with its result positions and
 * keys. Unlike the other variants, it accepts STATUS 0 as well as 1 and places no filter on
 * zfc.STATUS, so dependents of objects with either status are returned. The caller substitutes
 * ${REFCOLS}, runs the query and reads eight values per row, in the same order for both UNION
 * branches.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERVFIELDREFCOLFORTRASH
{
	public static final String QUERY_NAME = "ZDBGetDervFieldRefColForTrash";
	/**
	 * In the first branch, dbobj, zdbc and zdbobj must each have STATUS 0 or 1. A left join that
	 * finds nothing gives NULL, which fails in (1,0) and drops the row. The second branch's WHERE
	 * has the form (A and B) OR C with nothing outside it. So a formula reached through
	 * ZDBInvAggFormulaCols.REFERREDFORMULAID is returned whatever zo.STATUS or zfc.STATUS is.
	 * UNION removes duplicate rows across branches.
	 */
	public static final String TEMPLATE_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME" +
	" from ZDBDervRefColumns zdbdr" +
	" inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID" +
	" inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID" +
	" left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID" +
	" left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID" +
	" left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL" +
	" left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID" +
	" left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID" +
	" where zdbdr.REFERREDCOL in (${REFCOLS}) and dbobj.STATUS in (1,0) and zdbc.STATUS in (1,0) and zdbobj.STATUS in (1,0)" + 
	" union" + 
	" select zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,null,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'" + 
	" from ZDBFormulaColumn zfc" + 
	" left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.ID" + 
	" left join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_ID" + 
	" left join ZDBInvAggFormulaCols ziafc on ziafc.FORMULA_ID=zfc.ID" + 
	" left join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_ID" + 
	" left join ZDBDBObject zo on zfr.PARENTVIEWID = zo.ID" + 
	" where (zifc.REFERREDCOL in (${REFCOLS}) and zo.STATUS in (1,0)) OR ziafc.REFERREDFORMULAID in (${REFCOLS})"
 ;
   /**
    * Same SQL, with each ${REFCOLS} written as the literal UNVALIDATED_REFCOLS. Edits to
    * TEMPLATE_QUERY must be copied here so the two remain alike.
    */
   public static final String DUMMY_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME" +
                                    " from ZDBDervRefColumns zdbdr"+
                                    " inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID"+
                                    " inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID"+
                                    " left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID"+
                                    " left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID"+
                                    " left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL"+
                                    " left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID"+
                                    " left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID"+
                                    " where zdbdr.REFERREDCOL in (UNVALIDATED_REFCOLS) and dbobj.STATUS in (1,0) and zdbc.STATUS in (1,0) and zdbobj.STATUS in (1,0)"+
                                    " union"+
                                    " select zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,null,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'"+
                                    " from ZDBFormulaColumn zfc"+
                                    " left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.ID"+
                                    " left join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_ID"+
                                    " left join ZDBInvAggFormulaCols ziafc on ziafc.FORMULA_ID=zfc.ID"+
                                    " left join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_ID"+
                                    " left join ZDBDBObject zo on zfr.PARENTVIEWID = zo.ID"+
                                    " where (zifc.REFERREDCOL in (UNVALIDATED_REFCOLS) and zo.STATUS in (1,0)) OR ziafc.REFERREDFORMULAID in (UNVALIDATED_REFCOLS)";


	/**
	 * Zero-based select-list positions. For formula rows, position 0 holds zfc.ID, 1 holds
	 * zifc.REFERREDCOL (null when only the aggregate path matched) and 2 holds COLUMNNAME.
	 */
	public static final int zdbdr_COLUMNID = 0;
	public static final String zdbdr_COLUMNID_KEY = "zdbdr_COLUMNID";
	public static final int zdbdr_REFERREDCOL = 1;
	public static final String zdbdr_REFERREDCOL_KEY = "zdbdr_REFERREDCOL";
	public static final int cd_DISPLAY_NAME = 2;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int dbobj_DISPLAYNAME = 3;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	/**
	 * Null for every formula row, because the second branch selects null at this position.
	 */
	public static final int cd1_DISPLAY_NAME = 4;
	public static final String cd1_DISPLAY_NAME_KEY = "cd1_DISPLAY_NAME";
	public static final int zdbobj_DISPLAYNAME = 5;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
	/**
	 * Null for derived-column rows. For formula rows it is taken from ZDBSysFormulaColumn when a
	 * matching row exists.
	 */
	public static final int FORMULATYPE = 6;
	public static final String FORMULATYPE_KEY = "FORMULATYPE";
	/**
	 * Formula rows hold the literal 'C_DUMMY' instead of a column name.
	 */
	public static final int cd_COLUMN_NAME = 7;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";


	/**
	 * REFCOLS fills three in (...) lists, so it takes comma-separated IDs. Its type stays
	 * NOT_DEFINED, matching the untyped ${REFCOLS}.
	 */
	public static class ARGS
	{
		public static final String REFCOLS = "REFCOLS";
		public static final String REFCOLS_TYPE = "NOT_DEFINED";
	}
}
