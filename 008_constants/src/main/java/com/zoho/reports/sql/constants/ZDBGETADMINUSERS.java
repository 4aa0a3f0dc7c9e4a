/*
 * Holds one query that returns ZUID, EMAILID and ZAID of ZDBDBAdminMembers rows for one database.
 * A row is kept only if the member matches an owner's ZDBUserList entry with STATUS true, and that
 * entry's ZRDatabaseUserList row for the same database also has STATUS true. Callers bind
 * OWNER_ZUID and DBID and read positions 0 to 2 or the alias-prefixed keys.
 */
package com.zoho.reports.sql.constants;

/**
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETADMINUSERS.QUERY_NAME);
 * query.setLong(ZDBGETADMINUSERS.ARGS.OWNER_ZUID, 1);
 * query.setLong(ZDBGETADMINUSERS.ARGS.DBID, 1);
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * long zda_ZUID = result.getLong(ZDBGETADMINUSERS.zda_ZUID);
 * long zda_ZUID = result.getLong(ZDBGETADMINUSERS.zda_ZUID_KEY);
 * String zda_EMAILID = result.getString(ZDBGETADMINUSERS.zda_EMAILID);
 * String zda_EMAILID = result.getString(ZDBGETADMINUSERS.zda_EMAILID_KEY);
 * Long zda_ZAID = result.getLong(ZDBGETADMINUSERS.zda_ZAID);
 * Long zda_ZAID = result.getLong(ZDBGETADMINUSERS.zda_ZAID_KEY);
 * }
 */
public class ZDBGETADMINUSERS{

	public static final String QUERY_NAME = "ZDBGetAdminUsers";
	/**
	 * A member matches a user-list entry by USER_ZUID when ZUID is not -10, or by EMAILID when
	 * ZUID is -10. Since AND binds tighter than OR, the ZAID test, equal ZAIDs or a null member
	 * ZAID paired with '-1', attaches only to the email branch. The where clause tests zdu and
	 * zdbul columns, so members left unmatched by either left join, which have nulls there, are
	 * dropped.
	 */
	public static final String TEMPLATE_QUERY = "select zda.ZUID,zda.EMAILID,zda.ZAID from ZDBDBAdminMembers zda LEFT JOIN ZDBUserList zdu ON ((zda.ZUID = zdu.USER_ZUID AND zda.ZUID != -10 AND zdu.OWNER_ZUID = ${OWNER_ZUID:LONG}) OR (zda.ZUID = -10 AND zda.EMAILID = zdu.EMAILID AND zdu.OWNER_ZUID = ${OWNER_ZUID:LONG}) AND (zda.ZAID=zdu.ZAID OR zda.ZAID IS NULL AND zdu.ZAID='-1')) left join ZRDatabaseUserList zdbul on (zdbul.USERID = zdu.ID and zdbul.DBID = ${DBID:LONG}) where zda.DBID=${DBID:LONG} AND ((zdu.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zdu.STATUS = true and zdbul.STATUS = true))";
	public static final String DUMMY_QUERY = "select zda.ZUID,zda.EMAILID,zda.ZAID from ZDBDBAdminMembers zda LEFT JOIN ZDBUserList zdu ON ((zda.ZUID = zdu.USER_ZUID AND zda.ZUID != -10 AND zdu.OWNER_ZUID = 1) OR (zda.ZUID = -10 AND zda.EMAILID = zdu.EMAILID AND zdu.OWNER_ZUID = 1) AND (zda.ZAID=zdu.ZAID OR zda.ZAID IS NULL AND zdu.ZAID='-1')) left join ZRDatabaseUserList zdbul on (zdbul.USERID = zdu.ID and zdbul.DBID = 1) where zda.DBID=1 AND ((zdu.OWNER_ZUID = 1 AND zdu.STATUS = true and zdbul.STATUS = true))";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	public static final int zda_ZUID = 0;
	public static final String zda_ZUID_KEY = "zda_ZUID";
	public static final int zda_EMAILID = 1;
	public static final String zda_EMAILID_KEY = "zda_EMAILID";
	public static final int zda_ZAID = 2;
	public static final String zda_ZAID_KEY = "zda_ZAID";
}
