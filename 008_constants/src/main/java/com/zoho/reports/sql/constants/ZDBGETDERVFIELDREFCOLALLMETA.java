/*
 * Holds one named SQL query that finds the derived columns and formula columns depending on a set
 * of referred column IDs, plus the positions and keys used to read its rows. A caller fills
 * ${REFCOLS} in TEMPLATE_QUERY, runs it, and reads each row through the int indexes or the
 * matching _KEY names. Both UNION branches select eight values in the same order, so one index
 * reads either a derived-column row or a formula row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERVFIELDREFCOLALLMETA
{
	public static final String QUERY_NAME = "ZDBGetDervFieldRefColAllMeta";
	/**
	 * First branch: derived columns whose REFERREDCOL is listed. dbobj and zdbobj are left joins,
	 * yet the STATUS = 1 tests in WHERE still drop rows where either join found nothing, since a
	 * NULL STATUS fails the comparison. Second branch: formula columns with zfc.STATUS=1 that
	 * either reference a listed column in a view whose STATUS is 1, or name a listed ID as
	 * REFERREDFORMULAID. The second case has no zo.STATUS check. UNION also removes duplicate rows
	 * across the two branches.
	 */
	public static final String TEMPLATE_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (${REFCOLS}) and dbobj.STATUS = 1 and zdbobj.STATUS=1" + 
		" union" + 
		" select zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,null,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'" + 
		" from ZDBFormulaColumn zfc" + 
		" left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.ID" + 
		" left join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_ID" + 
		" left join ZDBInvAggFormulaCols ziafc on ziafc.FORMULA_ID=zfc.ID" + 
		" left join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_ID" + 
		" left join ZDBDBObject zo on zfr.PARENTVIEWID = zo.ID" + 
		" where ((zifc.REFERREDCOL in (${REFCOLS}) and zo.STATUS = 1) OR ziafc.REFERREDFORMULAID in (${REFCOLS})) and zfc.STATUS=1";
		
   /**
    * Same SQL, with every ${REFCOLS} written as the literal UNVALIDATED_REFCOLS. Any change to
    * TEMPLATE_QUERY has to be repeated here so the two stay in step.
    */
   public static final String DUMMY_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (UNVALIDATED_REFCOLS) and dbobj.STATUS = 1 and zdbobj.STATUS=1"+
                                    " union"+
                                    " select zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,null,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'"+
                                   " from ZDBFormulaColumn zfc"+ 
                                    " left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.ID"+
                                    " left join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_ID"+ 
                                    " left join ZDBInvAggFormulaCols ziafc on ziafc.FORMULA_ID=zfc.ID"+ 
                                    " left join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_ID"+ 
                                    " left join ZDBDBObject zo on zfr.PARENTVIEWID = zo.ID"+ 
                                    " where ((zifc.REFERREDCOL in (UNVALIDATED_REFCOLS) and zo.STATUS = 1) OR ziafc.REFERREDFORMULAID in (UNVALIDATED_REFCOLS)) and zfc.STATUS=1"; 
  
	
	/**
	 * Zero-based positions in the select list. For formula rows, position 0 holds zfc.ID, 1 holds
	 * zifc.REFERREDCOL and 2 holds zfc.COLUMNNAME.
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
	 * Always null for formula rows, because the second branch selects null at this position.
	 */
	public static final int cd1_DISPLAY_NAME = 4;
	public static final String cd1_DISPLAY_NAME_KEY = "cd1_DISPLAY_NAME";
	public static final int zdbobj_DISPLAYNAME = 5;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
	/**
	 * Null for derived-column rows. For formula rows it comes from ZDBSysFormulaColumn and stays
	 * null when no such row joins.
	 */
	public static final int FORMULATYPE = 6;
	public static final String FORMULATYPE_KEY = "FORMULATYPE";
	/**
	 * Formula rows carry the literal 'C_DUMMY' here rather than a column name.
	 */
	public static final int cd_COLUMN_NAME = 7;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";


	/**
	 * REFCOLS names the ${REFCOLS} placeholder. It appears inside in (...) three times, so it
	 * takes a comma-separated ID list; for example, 101,102 gives in (101,102) at each spot.
	 */
	public static class ARGS
	{
		public static final String REFCOLS = "REFCOLS";
		/**
		 * NOT_DEFINED, while single-ID queries use LONG; the template placeholder here has no
		 * :TYPE suffix.
		 */
		public static final String REFCOLS_TYPE = "NOT_DEFINED";
	}
}
