/*
 * Holds a named MySQL multi-table delete that removes rows from both ZDBEmailCritVariableRefDets
 * and ZDBEmailCriteriaColumns in one statement. It acts on the rows for one variable and the
 * criteria columns that share their INSTANCE_ID. It only deletes them when the ZDBMailSchedule row
 * for that INSTANCE_ID has STATUS = 1. Because every join is an inner join, an instance with no
 * criteria columns or no schedule row matches nothing and is left in place.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveEmailCritReferencesOfVariables for mySQL dialect
 */
public class ZRREMOVEEMAILCRITREFERENCESOFVARIABLES {
	/**
	 * query name for ZRRemoveEmailCritReferencesOfVariables
	 */
	public static final String QUERY_NAME = "ZRRemoveEmailCritReferencesOfVariables";
	/**
	 * template query for ZRRemoveEmailCritReferencesOfVariables
	 */
	public static final String TEMPLATE_QUERY = "delete refDet, emailCritCol from ZDBEmailCritVariableRefDets refDet"
			+ "  inner join ZDBEmailCriteriaColumns emailCritCol on emailCritCol.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  inner join ZDBEmailCritVariableRefDets refDet1 on refDet1.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  where refDet.VARIABLE_ID = ${VARID:LONG} and mailSch.STATUS = 1";
	/**
	 * ZRRemoveEmailCritReferencesOfVariables argument names
	 */
	public static class ARGS {
		/**
		 * VARID is the name inside the ${VARID:LONG} placeholder, and VARID_TYPE repeats the type
		 * after the colon. The dummy query shows the value written as a bare number, 1.
		 */
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveEmailCritReferencesOfVariables
	 */
	public static final String DUMMY_QUERY = "delete refDet, emailCritCol from ZDBEmailCritVariableRefDets refDet"
			+ "  inner join ZDBEmailCriteriaColumns emailCritCol on emailCritCol.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  inner join ZDBEmailCritVariableRefDets refDet1 on refDet1.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = refDet.INSTANCE_ID"
			+ "  where refDet.VARIABLE_ID = 1 and mailSch.STATUS = 1";
}
