/*
 * Moves group memberships from an old owner to a new one. In every group of every database owned
 * by OLD_OWNER_ZUID, that old owner's member entry gets the new email and ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENEWADMININGROUPMEMBERSTABLE {
	  public static final String QUERY_NAME = "ZDBUpdateNewAdminInGroupMembersTable";
	  public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID = c.GROUPID   "
	  		+ "    set c.EMAILID='${NEW_USER_EMAILID:STRING}',c.ZUID=${NEW_OWNER_ZUID:LONG}    "
	  		+ "    where a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and c.ZUID=${OLD_OWNER_ZUID:LONG}";
	  public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID = c.GROUPID   "
        + "    set c.EMAILID='STRING_NEW_USER_EMAILID',c.ZUID=1    "
        + "    where a.OWNER_ZUID=1 and c.ZUID=1";

	  /**
	   * OLD_OWNER_ZUID is used twice, to select both the owning databases and the member rows, so
	   * only the old owner's own membership is rewritten and other members stay untouched.
	   */
	  public static class ARGS {
	    public static final String NEW_USER_EMAILID = "NEW_USER_EMAILID";
	    public static final String NEW_USER_EMAILID_TYPE = "STRING";

	    public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
	    public static final String OLD_OWNER_ZUID_TYPE = "LONG";

	    public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
	    public static final String NEW_OWNER_ZUID_TYPE = "LONG";
	  }
	}
