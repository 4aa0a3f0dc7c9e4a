/*
 * Holds a variant of the derived-field dependency query together with its result positions and
 * keys. Derived-column rows must also have zdbc.STATUS = 1. Formula rows are reached only through
 * ZDBInvFormulaCols; there is no path through ZDBInvAggFormulaCols. For formula rows, position 4
 * is filled with the referred column's display name instead of null. Callers substitute
 * ${REFCOLS}, run the query and read each row by the int indexes or _KEY names.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERVFIELDREFCOLFORQT
{
	public static final String QUERY_NAME = "ZDBGetDervFieldRefColForQT";
	/**
	 * Every formula-branch row must satisfy REFERREDCOL in the list, zo.STATUS = 1 and
	 * zfc.STATUS=1. A null zo from the left join therefore drops the row. The extra zdbc and cd
	 * joins follow zifc.REFERREDCOL to its ColumnDetails name. UNION removes duplicate rows across
	 * branches.
	 */
	public static final String TEMPLATE_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (${REFCOLS}) and dbobj.STATUS = 1 and zdbc.STATUS = 1 and zdbobj.STATUS=1" + 
		" union" + 
		" select zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,cd.DISPLAY_NAME,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'" + 
		" from ZDBFormulaColumn zfc" + 
		" left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.ID" + 
		" left join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_ID" + 
		" left join ZDBColumn zdbc on zdbc.ID=zifc.REFERREDCOL" + 
		" left join ColumnDetails cd on cd.COLUMN_ID=zdbc.ID" + 
		" left join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_ID" + 
		" left join ZDBDBObject zo on zfr.PARENTVIEWID = zo.ID" + 
		" where zifc.REFERREDCOL in (${REFCOLS}) and zo.STATUS = 1 and zfc.STATUS=1";
		
   /**
    * Same SQL, with each ${REFCOLS} written as the literal UNVALIDATED_REFCOLS. Keep it matched to
    * TEMPLATE_QUERY whenever either one is edited.
    */
   public static final String DUMMY_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (UNVALIDATED_REFCOLS) and dbobj.STATUS = 1 and zdbc.STATUS = 1 and zdbobj.STATUS=1"+
                                    " union"+
                                    " select zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,cd.DISPLAY_NAME,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'"+
                                   " from ZDBFormulaColumn zfc"+ 
                                    " left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.ID"+
                                    " left join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_ID"+ 
                                    " left join ZDBColumn zdbc on zdbc.ID=zifc.REFERREDCOL"+
                                    " left join ColumnDetails cd on cd.COLUMN_ID=zdbc.ID"+ 
                                    " left join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_ID"+ 
                                    " left join ZDBDBObject zo on zfr.PARENTVIEWID = zo.ID"+ 
                                    " where zifc.REFERREDCOL in (UNVALIDATED_REFCOLS) and zo.STATUS = 1 and zfc.STATUS=1"; 
  
	
	/**
	 * Zero-based select-list positions that both UNION branches share. In formula rows, position 0
	 * is the formula ID and position 2 is its COLUMNNAME.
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
	 * Both branches fill this with the referred column's display name: cd1 in the first branch, cd
	 * in the second. It is null when no ColumnDetails row matches.
	 */
	public static final int cd1_DISPLAY_NAME = 4;
	public static final String cd1_DISPLAY_NAME_KEY = "cd1_DISPLAY_NAME";
	public static final int zdbobj_DISPLAYNAME = 5;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
	/**
	 * Null for derived-column rows, and also null for formula rows that have no
	 * ZDBSysFormulaColumn entry.
	 */
	public static final int FORMULATYPE = 6;
	public static final String FORMULATYPE_KEY = "FORMULATYPE";
	/**
	 * Formula rows always carry the literal 'C_DUMMY' here.
	 */
	public static final int cd_COLUMN_NAME = 7;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";


	public static class ARGS
	{
		/**
		 * Fills ${REFCOLS}, which sits inside in (...), so it takes a comma-separated list of
		 * column IDs.
		 */
		public static final String REFCOLS = "REFCOLS";
		public static final String REFCOLS_TYPE = "NOT_DEFINED";
	}
}
