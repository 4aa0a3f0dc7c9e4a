/*
 * Holds a named MySQL update-join that rewrites FILTERCRITERIA on view permissions. It targets
 * permissions referenced by PERMROWID for the given variable and whose object belongs to the given
 * DBID. replace() swaps each occurrence of currVarName for varName. Both STRING values are placed
 * inside single-quoted literals, and ARGS gives all four placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRReplaceFCInVPForVarReName for mySQL dialect
 */
public class ZRREPLACEFCINVPFORVARRENAME {
	/**
	 * query name for ZRReplaceFCInVPForVarReName
	 */
	public static final String QUERY_NAME = "ZRReplaceFCInVPForVarReName";
	/**
	 * template query for ZRReplaceFCInVPForVarReName
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID "
			+ " join ZDBSFCVariableRefDets varRef on varRef.PERMROWID = vp.ID"
			+ " set vp.FILTERCRITERIA = replace(vp.FILTERCRITERIA,'${currVarName:STRING}','${varName:STRING}')"
			+ " where varRef.VARIABLE_ID = ${VARID:LONG} and obj.DBID=${DBID:LONG}";
	/**
	 * ZRReplaceFCInVPForVarReName argument names
	 */
	public static class ARGS {
		/**
		 * varName is the new text. In the dummy query it appears as STRING_varName.
		 */
		public static final String varName = "varName";
		public static final String varName_TYPE = "STRING";
		/**
		 * DBID limits the rewrite to permissions on objects of this database, through obj.DBID.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
		public static final String currVarName = "currVarName";
		public static final String currVarName_TYPE = "STRING";
	}
	/**
	 * dummy query for ZRReplaceFCInVPForVarReName
	 */
	public static final String DUMMY_QUERY = "update ZDBViewPermission vp join ZDBDBObject obj on vp.OBJID=obj.ID "
			+ " join ZDBSFCVariableRefDets varRef on varRef.PERMROWID = vp.ID"
			+ " set vp.FILTERCRITERIA = replace(vp.FILTERCRITERIA,'STRING_currVarName','STRING_varName')"
			+ " where varRef.VARIABLE_ID = 1 and obj.DBID=1";
}
