/*
 * Holds one named SQL lookup that, for a list of ids, returns each threshold instance's column
 * name with the display name, type and id of the object it is tied to. The query text carries a
 * typed placeholder whose name and type are repeated in ARGS, and each result column has a
 * position constant plus a key string built from table alias and column name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTHOLDREFDETAILS
{

	public static final String QUERY_NAME = "ZDBGetTholdRefDetails";
	/**
	 * Two branches are combined by UNION: the first resolves COLUMN_ID through ColumnDetails, the
	 * second FORMULA_ID through ZDBFormulaColumn, and both filter on the same COLIDS list. The
	 * chain of left joins still ends with dbobj.STATUS = 1, so a row whose chain does not reach an
	 * object with status 1 is dropped, and UNION removes duplicate rows.
	 */
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZATholdInst zat "
													+ "   left join ZAPropInstance zap on zat.PROPINSTID = zap.SURROGATEKEY "
													+ "   left join ZAViewColInst zavci on zavci.ID = zap.INSTKEY "
													+ "   left join ZAAnalysisView zav on zavci.VIEWID = zav.ID "
													+ "   left join ZDBDBObject dbobj on zav.ID = dbobj.ID "
													+ "   inner join ColumnDetails cd on zat.COLUMN_ID = cd.COLUMN_ID "
													+ "   where zat.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1"
													+ " union "
													+ "select zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZATholdInst zat "
													+ "   left join ZAPropInstance zap on zat.PROPINSTID = zap.SURROGATEKEY "
													+ "   left join ZAViewColInst zavci on zavci.ID = zap.INSTKEY "
													+ "   left join ZAAnalysisView zav on zavci.VIEWID = zav.ID "
													+ "   left join ZDBDBObject dbobj on zav.ID = dbobj.ID "
													+ "   inner join ZDBFormulaColumn zfc on zat.FORMULA_ID = zfc.ID "
													+ "   where zat.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1";
	/**
	 * Same text as TEMPLATE_QUERY, with both COLIDS placeholders replaced by the literal list
	 * 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZATholdInst zat "
												+ "   left join ZAPropInstance zap on zat.PROPINSTID = zap.SURROGATEKEY "
												+ "   left join ZAViewColInst zavci on zavci.ID = zap.INSTKEY "
												+ "   left join ZAAnalysisView zav on zavci.VIEWID = zav.ID "
												+ "   left join ZDBDBObject dbobj on zav.ID = dbobj.ID "
												+ "   inner join ColumnDetails cd on zat.COLUMN_ID = cd.COLUMN_ID "
												+ "   where zat.COLUMN_ID in (1,2,3) and dbobj.STATUS = 1"
												+ " union "
												+ "select zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZATholdInst zat "
												+ "   left join ZAPropInstance zap on zat.PROPINSTID = zap.SURROGATEKEY "
												+ "   left join ZAViewColInst zavci on zavci.ID = zap.INSTKEY "
												+ "   left join ZAAnalysisView zav on zavci.VIEWID = zav.ID "
												+ "   left join ZDBDBObject dbobj on zav.ID = dbobj.ID "
												+ "   inner join ZDBFormulaColumn zfc on zat.FORMULA_ID = zfc.ID "
												+ "   where zat.FORMULA_ID in (1,2,3) and dbobj.STATUS = 1";

	/**
	 * Position 0 holds cd.DISPLAY_NAME from the first branch and zfc.COLUMNNAME from the second;
	 * the key follows the first branch because a UNION takes its column names from there.
	 */
	public static final int cd_DISPLAY_NAME = 0;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int dbobj_DISPLAYNAME = 1;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int dbobj_TYPE = 2;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	public static final int dbobj_ID = 3;
	public static final String dbobj_ID_KEY = "dbobj_ID";


	public static class ARGS
	{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}

}
