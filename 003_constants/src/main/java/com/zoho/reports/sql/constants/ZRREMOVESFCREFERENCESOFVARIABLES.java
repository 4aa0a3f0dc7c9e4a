package com.zoho.reports.sql.constants;

/**
 * ZRRemoveSFCReferencesOfVariables for mySQL dialect
 */
public class ZRREMOVESFCREFERENCESOFVARIABLES {
	/**
	 * query name for ZRRemoveSFCReferencesOfVariables
	 */
	public static final String QUERY_NAME = "ZRRemoveSFCReferencesOfVariables";
	/**
	 * template query for ZRRemoveSFCReferencesOfVariables
	 */
	public static final String TEMPLATE_QUERY = "delete t from ZDBSFCVariableRefDets t join ZDBSFCVariableRefDets t1 on t.PERMROWID = t1.PERMROWID where t1.VARIABLE_ID = ${VARID:LONG}";
	/**
	 * ZRRemoveSFCReferencesOfVariables argument names
	 */
	public static class ARGS {
		/**
		 * The self-join deletes every reference row that shares a PERMROWID with a row for VARID,
		 * so other variables' references on the same permission row are removed too.
		 */
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveSFCReferencesOfVariables
	 */
	public static final String DUMMY_QUERY = "delete t from ZDBSFCVariableRefDets t join ZDBSFCVariableRefDets t1 on t.PERMROWID = t1.PERMROWID where t1.VARIABLE_ID = 1";
}
