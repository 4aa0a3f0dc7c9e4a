/*
 * Holds the PostgreSQL form of the variable-reference delete, written as DELETE ... USING with
 * every join condition moved into WHERE. In PostgreSQL, DELETE ... USING removes rows only from
 * the target table, here ZDBEmailCritVariableRefDets. The other tables in USING only decide which
 * rows match: those with a criteria-column row and a schedule row on the same INSTANCE_ID, where
 * the schedule has STATUS = 1.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveEmailCritReferencesOfVariables PostgreSQL dialect of ZRRemoveEmailCritReferencesOfVariables
 */
public class ZRREMOVEEMAILCRITREFERENCESOFVARIABLES_PGSQL {
	/**
	 * query name for ZRRemoveEmailCritReferencesOfVariables_pgsql
	 */
	public static final String QUERY_NAME = "ZRRemoveEmailCritReferencesOfVariables_pgsql";
	/**
	 * template query for ZRRemoveEmailCritReferencesOfVariables_pgsql
	 */
	public static final String TEMPLATE_QUERY = "delete  from ZDBEmailCritVariableRefDets AS refDet  using ZDBEmailCritVariableRefDets AS refDet1, ZDBMailSchedule AS mailSch, ZDBEmailCriteriaColumns AS emailCritCol  where emailCritCol.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  and refDet1.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  and mailSch.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  and refDet.VARIABLE_ID = ${VARID:LONG}"
			+ "  and mailSch.STATUS = 1";
	/**
	 * ZRRemoveEmailCritReferencesOfVariables_pgsql argument names
	 */
	public static class ARGS {
		/**
		 * The ${VARID:LONG} placeholder takes this name and type. It is compared with
		 * refDet.VARIABLE_ID in the WHERE clause.
		 */
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveEmailCritReferencesOfVariables_pgsql
	 */
	public static final String DUMMY_QUERY = "delete  from ZDBEmailCritVariableRefDets AS refDet  using ZDBEmailCritVariableRefDets AS refDet1, ZDBMailSchedule AS mailSch, ZDBEmailCriteriaColumns AS emailCritCol  where emailCritCol.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  and refDet1.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  and mailSch.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  and refDet.VARIABLE_ID = 1"
			+ "  and mailSch.STATUS = 1";
}
