package com.zoho.reports.sql.constants;

/**
 * ZRRemoveSFCReferencesOfVariables PostgreSQL dialect of ZRRemoveSFCReferencesOfVariables
 */
public class ZRREMOVESFCREFERENCESOFVARIABLES_PGSQL {
	/**
	 * query name for ZRRemoveSFCReferencesOfVariables_pgsql
	 */
	public static final String QUERY_NAME = "ZRRemoveSFCReferencesOfVariables_pgsql";
	/**
	 * template query for ZRRemoveSFCReferencesOfVariables_pgsql
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBSFCVariableRefDets using ZDBSFCVariableRefDets ref where ref.PERMROWID = ZDBSFCVariableRefDets.PERMROWID and ref.VARIABLE_ID = ${VARID:LONG}";
	/**
	 * ZRRemoveSFCReferencesOfVariables_pgsql argument names
	 */
	public static class ARGS {
		/**
		 * DELETE ... USING with alias ref stands in for the self-join. Any ZDBSFCVariableRefDets
		 * row whose PERMROWID also has a row for VARID is removed, including rows of other
		 * variables.
		 */
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveSFCReferencesOfVariables_pgsql
	 */
	public static final String DUMMY_QUERY = "delete from ZDBSFCVariableRefDets using ZDBSFCVariableRefDets ref where ref.PERMROWID = ZDBSFCVariableRefDets.PERMROWID and ref.VARIABLE_ID = 1";
}
