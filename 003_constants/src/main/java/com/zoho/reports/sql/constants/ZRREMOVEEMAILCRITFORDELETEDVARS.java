/*
 * Defines an update that sets EMAILCRITERIA to null on each mail schedule with STATUS 1 that is
 * linked to the given variable ID through ZDBEmailCritVariableRefDets on INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

public class ZRREMOVEEMAILCRITFORDELETEDVARS {

	public static final String QUERY_NAME = "ZRRemoveEmailCritForDeletedVars";
	/**
	 * The UPDATE with INNER JOIN before SET follows MySQL multi-table syntax. The join only
	 * selects which schedules change, and the reference rows are kept.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBMailSchedule mailSch " +
		           "     inner join ZDBEmailCritVariableRefDets emailCritRef on mailSch.INSTANCE_ID = emailCritRef.INSTANCE_ID " +
		           "     set mailSch.EMAILCRITERIA = null " +
		           "     where emailCritRef.VARIABLE_ID = ${VARID:LONG} and mailSch.STATUS = 1";
	/**
	 * Each piece keeps its trailing space so the concatenated clauses stay separated, with 1 in
	 * place of ${VARID:LONG}.
	 */
	public static final String DUMMY_QUERY = "update ZDBMailSchedule mailSch " +
			"     inner join ZDBEmailCritVariableRefDets emailCritRef on mailSch.INSTANCE_ID = emailCritRef.INSTANCE_ID " +
			"     set mailSch.EMAILCRITERIA = null " +
			"     where emailCritRef.VARIABLE_ID = 1 and mailSch.STATUS = 1";

	public static class ARGS {
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
}
