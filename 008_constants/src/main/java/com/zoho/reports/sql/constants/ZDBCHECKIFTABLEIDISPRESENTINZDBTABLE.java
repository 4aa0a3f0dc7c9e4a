/*
 * Names the plainest table check, which selects t.ID from ZDBTable for a given ID with no status
 * filter or join, so any row with that ID counts.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFTABLEIDISPRESENTINZDBTABLE {

	public static final String QUERY_NAME = "ZDBCheckIfTableIdIsPresentInZDBTable";

	public static final String TEMPLATE_QUERY = "select t.ID from ZDBTable t where t.ID=${ID:LONG}";

	public static final String DUMMY_QUERY = "select t.ID from ZDBTable t where t.ID=1";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	
	public static final int t_ID = 0;
	public static final String t_ID_KEY = "t_ID";

}
