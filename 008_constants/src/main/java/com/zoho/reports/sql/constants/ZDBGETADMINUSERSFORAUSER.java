/*
 * Holds a query that returns DBID, EMAILID and ZUID for the admin-member rows of every database
 * that belongs to one owner and has STATUS 1. The single OWNER_ZUID argument is compared with the
 * database's owner, not the member's.
 */
package com.zoho.reports.sql.constants;

/**
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETADMINUSERSFORAUSER.QUERY_NAME);
 * query.setLong(ZDBGETADMINUSERSFORAUSER.ARGS.OWNER_ZUID, 1);
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * long zda_DBID = result.getLong(ZDBGETADMINUSERSFORAUSER.zda_DBID);
 * long zda_DBID = result.getLong(ZDBGETADMINUSERSFORAUSER.zda_DBID_KEY);
 * String zda_EMAILID = result.getString(ZDBGETADMINUSERSFORAUSER.zda_EMAILID);
 * String zda_EMAILID = result.getString(ZDBGETADMINUSERSFORAUSER.zda_EMAILID_KEY);
 * long zda_ZUID = result.getLong(ZDBGETADMINUSERSFORAUSER.zda_ZUID);
 * long zda_ZUID = result.getLong(ZDBGETADMINUSERSFORAUSER.zda_ZUID_KEY);
 * }
 */
public class ZDBGETADMINUSERSFORAUSER{

	public static final String QUERY_NAME = "ZDBGetAdminUsersForAUser";
	/**
	 * The inner join drops member rows whose DBID has no ZDBDatabase row. A database with several
	 * admin members yields one row per member, so DBID repeats and callers grouping by database
	 * must expect that.
	 */
	public static final String TEMPLATE_QUERY = "select zda.DBID, zda.EMAILID, zda.ZUID from ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zd ON zda.DBID=zd.ID WHERE zd.STATUS=1 AND zd.OWNER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select zda.DBID, zda.EMAILID, zda.ZUID from ZDBDBAdminMembers zda INNER JOIN ZDBDatabase zd ON zda.DBID=zd.ID WHERE zd.STATUS=1 AND zd.OWNER_ZUID=1";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
	
	/**
	 * DBID is at 0 here, while the other admin-member queries put ZUID at 0, so positions cannot
	 * be shared between them.
	 */
	public static final int zda_DBID = 0;
	public static final String zda_DBID_KEY = "zda_DBID";
	public static final int zda_EMAILID = 1;
	public static final String zda_EMAILID_KEY = "zda_EMAILID";
	public static final int zda_ZUID = 2;
	public static final String zda_ZUID_KEY = "zda_ZUID";
}
