/*
 * Changes the admin of one ZRCustomDomain row, chosen by ID, and records when the change was made.
 */
package com.zoho.reports.sql.constants;

public class UPDATECUSTOMDOMAINADMINZUID
{
	public static final String QUERY_NAME = "UpdateCustomDomainAdminZuId";

	/**
	 * ADMIN_ZUID fills two slots, so the new admin is also written as LASTMODIFIEDBY, and TIME
	 * goes to LASTMODIFIEDTIME.
	 */
	public static final String TEMPLATE_QUERY = "update ZRCustomDomain set ADMIN_ZUID=${ADMIN_ZUID:LONG}, LASTMODIFIEDTIME=${TIME:LONG}, LASTMODIFIEDBY=${ADMIN_ZUID:LONG} where ID=${ID:LONG}";

	public static final String DUMMY_QUERY = "update ZRCustomDomain set ADMIN_ZUID=1, LASTMODIFIEDTIME=1, LASTMODIFIEDBY=1 where ID=1";

	/*Arguments of the query*/
	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";

		public static final String ADMIN_ZUID = "ADMIN_ZUID";
		public static final String ADMIN_ZUID_TYPE = "LONG";

		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
	}

}
