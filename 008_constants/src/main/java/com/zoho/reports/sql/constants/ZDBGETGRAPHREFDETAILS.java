/*
 * Holds a named query that, for a list of ids, returns a display name plus the DISPLAYNAME, TYPE
 * and ID of the ZDBDBObject each id is used in. It is a union of two selects over ZAViewColInst.
 * The first matches the ids against COLUMN_ID and takes the name from ColumnDetails. The second
 * matches them against FORMULA_ID and takes ZDBFormulaColumn.COLUMNNAME. Because it is a plain
 * union, duplicate result rows are merged.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGRAPHREFDETAILS
{
	public static final String QUERY_NAME ="ZDBGetGraphRefDetails";
	
	/**
	 * Index 0 holds cd.DISPLAY_NAME for rows from the first select and zfc.COLUMNNAME for rows
	 * from the second, since a union names its columns after the first select.
	 */
	public static final int cd_DISPLAY_NAME =0   ;
	public static final int dbobj_DISPLAYNAME =1   ;
	public static final int dbobj_TYPE =2   ;
	public static final int dbobj_ID =3   ;
	
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME" ; 
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME" ; 
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE" ; 
	public static final String dbobj_ID_KEY = "dbobj_ID" ; 
	
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ColumnDetails cd on zavci.COLUMN_ID = cd.COLUMN_ID where zavci.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1unionselect zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ZDBFormulaColumn zfc on zavci.FORMULA_ID = zfc.ID where zavci.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1 and zfc.STATUS=1" ;
	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ColumnDetails cd on zavci.COLUMN_ID = cd.COLUMN_ID where zavci.COLUMN_ID in (1,2,3) and dbobj.STATUS = 1unionselect zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ZDBFormulaColumn zfc on zavci.FORMULA_ID = zfc.ID where zavci.FORMULA_ID in (1,2,3) and dbobj.STATUS = 1 and zfc.STATUS=1" ;
	
	public static class ARGS 
	{
		/**
		 * The same COLIDS list fills both IN clauses; DUMMY_QUERY writes each as 1,2,3.
		 */
		public static final String COLIDS="COLIDS" ;
		public static final String COLIDS_TYPE="NUMBER_ARRAY" ;
	
	
	}
	
	
}
