/*
 * Names a SQL template that is the formula branch of ZDBGetVMFilterCriteriaInfo on its own. For
 * ZAVMFilters entries whose FORMULA_ID is in COLIDS, it returns the formula column name, the
 * DISPLAYNAME, TYPE and ID of the holding ZDBDBObject, and the FORMULA_ID. Both the object and the
 * formula column must have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVMFILTERCRITERIAINFOFORQTVIRTUALCOLS {
	
	public static final String QUERY_NAME = "ZDBGetVMFilterCriteriaInfoForQTVirtualCols";
	public static final String TEMPLATE_QUERY = "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID,zavf.FORMULA_ID from ZAVMFilters zavf inner join ZDBDBObject dbobj on zavf.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zavf.FORMULA_ID = zfc.ID where zavf.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1 and zfc.STATUS=1";
	public static final String DUMMY_QUERY = "select zfc.COLUMNNAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID,zavf.FORMULA_ID from ZAVMFilters zavf inner join ZDBDBObject dbobj on zavf.VIEWID = dbobj.ID inner join ZDBFormulaColumn zfc on zavf.FORMULA_ID = zfc.ID where zavf.FORMULA_ID in (1,2,3) and dbobj.STATUS = 1 and zfc.STATUS=1";
	
	public static class ARGS {
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
	
	public static final int zfc_COLUMNNAME = 0;
	public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";
	public static final int dbobj_DISPLAYNAME = 1;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int dbobj_TYPE = 2;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	public static final int dbobj_ID = 3;
	public static final String dbobj_ID_KEY = "dbobj_ID";
	/**
	 * FORMULA_ID comes back as a fifth column at index 4, so each row can be tied to the input ID
	 * that matched it.
	 */
	public static final int zavf_FORMULA_ID = 4;
	public static final String zavf_FORMULA_ID_KEY = "zavf_FORMULA_ID";
}
