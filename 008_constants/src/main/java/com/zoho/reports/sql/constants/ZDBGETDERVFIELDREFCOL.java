/*
 * Keeps a query that takes a list of referred IDs and returns, as one union, the derived columns
 * and the formula columns that refer to them. Each row gives referring ID, referred ID, referring
 * name, two object display names, the referred column's display name, a formula type and a column
 * name. The index and key constants apply to rows from both halves.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERVFIELDREFCOL {

	public ZDBGETDERVFIELDREFCOL() {}
	public static final String QUERY_NAME = "ZDBGetDervFieldRefCol";
	/**
	 * The first half reads ZDBDervRefColumns, needs STATUS 1 on the table object, the column and
	 * its parent view object, and always has a NULL FORMULATYPE. The second half reads STATUS 1
	 * ZDBFormulaColumn rows that refer to an ID either through ZDBInvFormulaCols with a STATUS 1
	 * parent view object or through ZDBInvAggFormulaCols. It puts NULL at position 4, the parent
	 * view name at positions 3 and 5, and the literal 'C_DUMMY' as column name. UNION removes
	 * duplicate rows, and order by 1 sorts on the first column.
	 */
	public static final String TEMPLATE_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (${REFCOLS}) and dbobj.STATUS = 1 and zdbc.STATUS = 1 and zdbobj.STATUS=1unionselect zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,null,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'from ZDBFormulaColumn zfcleft join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.IDleft join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_IDleft join ZDBInvAggFormulaCols ziafc on ziafc.FORMULA_ID=zfc.IDleft join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_IDleft join ZDBDBObject zo on zfr.PARENTVIEWID = zo.IDwhere ((zifc.REFERREDCOL in (${REFCOLS}) and zo.STATUS = 1) OR ziafc.REFERREDFORMULAID in (${REFCOLS})) and zfc.STATUS=1 order by 1";
	public static final String DUMMY_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (UNVALIDATED_REFCOLS) and dbobj.STATUS = 1 and zdbc.STATUS = 1 and zdbobj.STATUS=1unionselect zfc.ID,zifc.REFERREDCOL,zfc.COLUMNNAME,zo.DISPLAYNAME,null,zo.DISPLAYNAME,sys.FORMULATYPE,'C_DUMMY'from ZDBFormulaColumn zfcleft join ZDBSysFormulaColumn sys on sys.FORMULA_ID=zfc.IDleft join ZDBInvFormulaCols zifc on zfc.ID = zifc.FORMULA_IDleft join ZDBInvAggFormulaCols ziafc on ziafc.FORMULA_ID=zfc.IDleft join ZDBFCRef zfr on zfc.ID = zfr.FORMULA_IDleft join ZDBDBObject zo on zfr.PARENTVIEWID = zo.IDwhere ((zifc.REFERREDCOL in (UNVALIDATED_REFCOLS) and zo.STATUS = 1) OR ziafc.REFERREDFORMULAID in (UNVALIDATED_REFCOLS)) and zfc.STATUS=1 order by 1";
	/**
	 * For second-half rows, index 0 holds zfc.ID and index 2 holds zfc.COLUMNNAME, despite the
	 * first-half alias names. Index 1 can be NULL when the match came only through
	 * ZDBInvAggFormulaCols.
	 */
	public static final int zdbdr_COLUMNID = 0;
	public static final String zdbdr_COLUMNID_KEY = "zdbdr_COLUMNID";
	public static final int zdbdr_REFERREDCOL = 1;
	public static final String zdbdr_REFERREDCOL_KEY = "zdbdr_REFERREDCOL";
	public static final int cd_DISPLAY_NAME = 2;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int dbobj_DISPLAYNAME = 3;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int cd1_DISPLAY_NAME = 4;
	public static final String cd1_DISPLAY_NAME_KEY = "cd1_DISPLAY_NAME";
	public static final int zdbobj_DISPLAYNAME = 5;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
	public static final int FORMULATYPE = 6;
	public static final String FORMULATYPE_KEY = "FORMULATYPE";
	public static final int cd_COLUMN_NAME = 7;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	/**
	 * The ${REFCOLS} placeholder appears three times in TEMPLATE_QUERY. Unlike the other queries
	 * here, it carries no type suffix, which matches the NOT_DEFINED type.
	 */
	public static class ARGS {
		public static final String REFCOLS = "REFCOLS";
		public static final String REFCOLS_TYPE = "NOT_DEFINED";
	}
}
