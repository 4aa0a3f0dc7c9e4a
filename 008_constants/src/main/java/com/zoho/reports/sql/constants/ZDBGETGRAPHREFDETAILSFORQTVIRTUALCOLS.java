/*
 * Holds a named query that, for a list of formula ids, joins ZAViewColInst to ZDBFormulaColumn and
 * to the ZDBDBObject of the view. It returns the formula column's name, the object's DISPLAYNAME,
 * TYPE and ID, and the matching FORMULA_ID. Rows are kept only where dbobj.STATUS and zfc.STATUS
 * are both 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGRAPHREFDETAILSFORQTVIRTUALCOLS
{
	public static final String QUERY_NAME ="ZDBGetGraphRefDetailsForQTVirtualCols";
	
	public static final int zfc_COLUMNNAME =0   ;
	public static final int dbobj_DISPLAYNAME =1   ;
	public static final int dbobj_TYPE =2   ;
	public static final int dbobj_ID =3   ;
	/**
	 * Returning FORMULA_ID at index 4 lets a caller tell which COLIDS entry each row came from,
	 * since one call can pass several ids.
	 */
	public static final int zavci_FORMULA_ID =4   ;
	
	public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME" ; 
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME" ; 
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE" ; 
	public static final String dbobj_ID_KEY = "dbobj_ID" ; 
	public static final String zavci_FORMULA_ID_KEY = "zavci_FORMULA_ID" ; 
	
	public static final String TEMPLATE_QUERY = "select zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID,zavci.FORMULA_ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ZDBFormulaColumn zfc on zavci.FORMULA_ID = zfc.ID where zavci.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1  and zfc.STATUS=1" ;
	public static final String DUMMY_QUERY = "select zfc.COLUMNNAME, dbobj.DISPLAYNAME, dbobj.TYPE, dbobj.ID,zavci.FORMULA_ID  from ZAViewColInst zavci left join ZAAnalysisView zav on zavci.VIEWID = zav.ID left join ZDBDBObject dbobj on zav.ID = dbobj.ID inner join ZDBFormulaColumn zfc on zavci.FORMULA_ID = zfc.ID where zavci.FORMULA_ID in (1,2,3) and dbobj.STATUS = 1  and zfc.STATUS=1" ;
	
	public static class ARGS 
	{
		/**
		 * DUMMY_QUERY fills the single IN list with 1,2,3.
		 */
		public static final String COLIDS="COLIDS" ;
		public static final String COLIDS_TYPE="NUMBER_ARRAY" ;
	
	
	}
	
	
}
