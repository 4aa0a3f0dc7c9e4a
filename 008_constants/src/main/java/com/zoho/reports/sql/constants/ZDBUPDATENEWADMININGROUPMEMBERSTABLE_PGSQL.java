/*
 * For every database the old owner owns, rewrites that owner's membership rows in the database's
 * groups so they carry the new owner's email address and ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENEWADMININGROUPMEMBERSTABLE_PGSQL {

	  public static final String QUERY_NAME = "ZDBUpdateNewAdminInGroupMembersTable_pgsql";
	  /**
	   * The statement text is identical to that in ZDBUPDATENEWADMININGROUPMEMBERSTABLE; only
	   * QUERY_NAME tells the two apart.
	   */
	  public static final String TEMPLATE_QUERY = "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID = c.GROUPID   "
	  		+ "    set c.EMAILID='${NEW_USER_EMAILID:STRING}',c.ZUID=${NEW_OWNER_ZUID:LONG}    "
	  		+ "    where a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and c.ZUID=${OLD_OWNER_ZUID:LONG}";

	  public static final String DUMMY_QUERY = "update ZDBDatabase a inner join ZDBDBGroup b on a.ID=b.DBID inner join ZDBGroupMembers c on b.GROUPID = c.GROUPID   "
	        + "    set c.EMAILID='STRING_NEW_USER_EMAILID',c.ZUID=1    "
	        + "    where a.OWNER_ZUID=1 and c.ZUID=1";

	  /**
	   * The email is a STRING and sits inside quotes in the template; both ZUIDs are LONG and go
	   * in unquoted, with OLD_OWNER_ZUID filled in twice.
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
