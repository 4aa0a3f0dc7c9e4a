/*
 * Holds one named SQL update as constants: a template whose ${NAME:TYPE} placeholders are filled
 * in before running, a sample copy with every placeholder replaced by a fixed value of its type,
 * and ARGS pairing each placeholder name with its type tag. The update rewrites EMAILID and ZUID
 * on ZDBGroupMembers rows reached from ZDBDatabase through ZDBDBGroup.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENEWADMININGROUPMEMBERSTABLE_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdateNewAdminInGroupMembersTable_pgsql";

	/**
	 * Only member rows with ZUID equal to OLD_OWNER_ZUID, in databases whose ZSOID is
	 * OLD_OWNER_ZSOID, change. The template writes the quotes around the STRING placeholder
	 * itself, as the sample 'STRING_NEW_USER_EMAILID' shows.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID = c.GROUPID " + "      set c.EMAILID='${NEW_USER_EMAILID:STRING}',c.ZUID=${NEW_OWNER_ZUID:LONG} " + "       where a.ZSOID=${OLD_OWNER_ZSOID:LONG} and c.ZUID=${OLD_OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID = c.GROUPID " + "      set c.EMAILID='STRING_NEW_USER_EMAILID',c.ZUID=1 " + "       where a.ZSOID=1 and c.ZUID=1";

	public static class ARGS
	{
		public static final String NEW_USER_EMAILID = "NEW_USER_EMAILID";

		public static final String NEW_USER_EMAILID_TYPE = "STRING";

		public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";

		public static final String OLD_OWNER_ZUID_TYPE = "LONG";

		public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";

		public static final String NEW_OWNER_ZUID_TYPE = "LONG";

		public static final String OLD_OWNER_ZSOID = "OLD_OWNER_ZSOID";

		public static final String OLD_OWNER_ZSOID_TYPE = "LONG";
	}
}
