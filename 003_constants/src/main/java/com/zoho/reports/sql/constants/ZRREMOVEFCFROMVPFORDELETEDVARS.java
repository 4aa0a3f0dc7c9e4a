/*
 * Holds a named MySQL update-join that clears FILTERCRITERIA on ZDBViewPermission rows. A row is
 * cleared when its ID appears as PERMROWID in a ZDBSFCVariableRefDets row for the given variable.
 * The row's object, joined through OBJID to ZDBDBObject, must also belong to the given DBID. The
 * two LONG placeholders are listed in ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveFCFromVPForDeletedVars for mySQL dialect
 */
public class ZRREMOVEFCFROMVPFORDELETEDVARS {
	/**
	 * query name for ZRRemoveFCFromVPForDeletedVars
	 */
	public static final String QUERY_NAME = "ZRRemoveFCFromVPForDeletedVars";
	/**
	 * template query for ZRRemoveFCFromVPForDeletedVars
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID join ZDBSFCVariableRefDets varRef on varRef.PERMROWID = vp.ID set vp.FILTERCRITERIA = null where varRef.VARIABLE_ID = ${VARID:LONG} and obj.DBID=${DBID:LONG}";
	/**
	 * ZRRemoveFCFromVPForDeletedVars argument names
	 */
	public static class ARGS {
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
		/**
		 * DBID narrows the update to permissions whose ZDBDBObject row has this DBID. A permission
		 * that references the variable under another database keeps its criteria.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveFCFromVPForDeletedVars
	 */
	public static final String DUMMY_QUERY = "update ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID join ZDBSFCVariableRefDets varRef on varRef.PERMROWID = vp.ID set vp.FILTERCRITERIA = null where varRef.VARIABLE_ID = 1 and obj.DBID=1";
}
