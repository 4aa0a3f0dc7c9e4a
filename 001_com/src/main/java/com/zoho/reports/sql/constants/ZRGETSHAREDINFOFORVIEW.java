/*
 * Named select template listing every ZDBViewPermission row of one view; ARGS names the view id
 * placeholder, and the constants give each result column's position and key.
 */
package com.zoho.reports.sql.constants;

/**
 * Every share of a view (email, shared-to id, shared-by id, group flag) in the order the shares
 * were made.
 */
public class ZRGETSHAREDINFOFORVIEW
{
	public static final String QUERY_NAME = "ZRGetSharedInfoForView";
	/**
	 * There is no status or ISGROUP filter, so user and group shares come back together and
	 * ISGROUP tells them apart. A view with no shares yields no rows.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID, SHAREDTO, SHAREDBY, ISGROUP from ZDBViewPermission where OBJID = ${OBJID:LONG} order by ID";
	public static final String DUMMY_QUERY = "select EMAILID, SHAREDTO, SHAREDBY, ISGROUP from ZDBViewPermission where OBJID = 1 order by ID";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	/**
	 * Positions follow the select list, 0 to 3.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int SHAREDTO = 1;
	public static final String SHAREDTO_KEY = "SHAREDTO";
	public static final int SHAREDBY = 2;
	public static final String SHAREDBY_KEY = "SHAREDBY";
	public static final int ISGROUP = 3;
	public static final String ISGROUP_KEY = "ISGROUP";
}
