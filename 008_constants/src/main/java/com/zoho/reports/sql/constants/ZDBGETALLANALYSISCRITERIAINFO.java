/*
 * Holds a three-part union query that reports which database objects refer to a list of column or
 * formula IDs. It checks analysis criteria on a column, analysis criteria on a formula, and string
 * criteria. Each row gives the referenced name with the object's display name, type and ID, and
 * one COLIDS list fills all three IN clauses.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLANALYSISCRITERIAINFO
{
	public static final String QUERY_NAME = "ZDBGetAllAnalysisCriteriaInfo"; //NO I18N
	
	/**
	 * Branch one matches ZACriteria.COLUMN_ID and takes the name from ColumnDetails. Branch two
	 * matches ZACriteria.FORMULA_ID and takes ZDBFormulaColumn.COLUMNNAME. Branch three matches
	 * ZDBStringCriteriaInvCols.INVOLVEDCOLUMN. The same ID list is searched both as column IDs and
	 * as formula IDs, and UNION drops rows repeated across branches.
	 */
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject dbobj"	//NO I18N
+ " on zac.VIEWID = dbobj.ID inner join ColumnDetails cd on zac.COLUMN_ID = cd.COLUMN_ID where zac.COLUMN_ID in (${COLIDS:NUMBER_ARRAY})union"	//NO I18N
+ "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject"	//NO I18N
+ " dbobj on zac.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zac.FORMULA_ID = zfc.ID where zac.FORMULA_ID in (${COLIDS:NUMBER_ARRAY})"	//NO I18N
+ "unionselect cd.DISPLAY_NAME,dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZDBStringCriteria ZDBSC inner join ZDBStringCriteriaInvCols ZDBSCIC on ZDBSC.ID = ZDBSCIC.STRINGCRITERIAID"	//NO I18N
+ " inner join ZDBDBObject dbobj on dbobj.ID = ZDBSC.VIEWID inner join ColumnDetails cd on ZDBSCIC.INVOLVEDCOLUMN = cd.COLUMN_ID   where ZDBSCIC.INVOLVEDCOLUMN IN (${COLIDS:NUMBER_ARRAY})";	//NO I18N

	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject dbobj"	//NO I18N
+ " on zac.VIEWID = dbobj.ID inner join ColumnDetails cd on zac.COLUMN_ID = cd.COLUMN_ID where zac.COLUMN_ID in (1,2,3)union"	//NO I18N
+ "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID from ZACriteria zac inner join ZDBDBObject"	//NO I18N
+ " dbobj on zac.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zac.FORMULA_ID = zfc.ID where zac.FORMULA_ID in (1,2,3)"	//NO I18N
+ "unionselect cd.DISPLAY_NAME,dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID from ZDBStringCriteria ZDBSC inner join ZDBStringCriteriaInvCols ZDBSCIC on ZDBSC.ID = ZDBSCIC.STRINGCRITERIAID"	//NO I18N
+ " inner join ZDBDBObject dbobj on dbobj.ID = ZDBSC.VIEWID inner join ColumnDetails cd on ZDBSCIC.INVOLVEDCOLUMN = cd.COLUMN_ID   where ZDBSCIC.INVOLVEDCOLUMN IN (1,2,3)";	//NO I18N

	public static class ARGS{
		public static final String COLIDS="COLIDS";	//NO I18N
		public static final String COLIDS_TYPE="NUMBER_ARRAY";	//NO I18N
	}

	/**
	 * The first result column is keyed cd_DISPLAY_NAME after branch one, but in formula rows it
	 * carries zfc.COLUMNNAME, since a union lines up columns by position, not by name.
	 */
	public static final int cd_DISPLAY_NAME = 0;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";	//NO I18N
	public static final int dbobj_DISPLAYNAME = 1;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";	//NO I18N
	public static final int dbobj_TYPE = 2;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";	//NO I18N
	public static final int dbobj_ID = 3;
	public static final String dbobj_ID_KEY = "dbobj_ID";	//NO I18N
}
