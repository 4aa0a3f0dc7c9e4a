/*
 * Names a query that gathers every email address tied to one schedule INSTANCE_ID: the addresses
 * listed directly, plus the members of each group scheduled for it. The INSTANCE_ID placeholder
 * appears in both halves.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHEDULEDANDGRPEMAILIDS {
	public static final String QUERY_NAME = "ZDBScheduledAndGrpEmailIds";
	/**
	 * UNION ALL keeps duplicates. An address listed directly and also in a scheduled group, or in
	 * two such groups, comes back once for each source. Each concatenated part starts with spaces,
	 * which keeps the keywords apart.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID from ZDBScheduledEmails where INSTANCE_ID=${INSTANCE_ID:LONG}"
			+ "        UNION ALL"
			+ "        select GrpMem.EMAILID from ZDBGroupMembers GrpMem"
			+ "        inner join ZDBDBGroup Grp on GrpMem.GROUPID=Grp.GROUPID"
			+ "        inner join ZDBScheduledGroups SchGrp on SchGrp.GROUPID=Grp.GROUPID"
			+ "        where SchGrp.INSTANCE_ID=${INSTANCE_ID:LONG}";

	public static final String DUMMY_QUERY = "select EMAILID from ZDBScheduledEmails where INSTANCE_ID=1"
			+ "        UNION ALL"
			+ "        select GrpMem.EMAILID from ZDBGroupMembers GrpMem"
			+ "        inner join ZDBDBGroup Grp on GrpMem.GROUPID=Grp.GROUPID"
			+ "        inner join ZDBScheduledGroups SchGrp on SchGrp.GROUPID=Grp.GROUPID"
			+ "        where SchGrp.INSTANCE_ID=1";

	/**
	 * Index 0 fits both halves of the union, because each selects only the one EMAILID column.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
