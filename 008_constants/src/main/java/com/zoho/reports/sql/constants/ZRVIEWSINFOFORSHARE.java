/*
 * Fetches ID, DISPLAYNAME and TYPE of the ZDBDBObject rows whose ID is in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZRVIEWSINFOFORSHARE{
	public static final String QUERY_NAME="ZRViewsInfoForShare";
	/**
	 * NUMBER_ARRAY expands to an unquoted comma list, as the dummy's 1,2,3 shows. IDs with no row
	 * simply return nothing.
	 */
	public static final String TEMPLATE_QUERY="select ID,DISPLAYNAME,TYPE from ZDBDBObject where ID IN (${ID:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY="select ID,DISPLAYNAME,TYPE from ZDBDBObject where ID IN (1,2,3)";
	public static final int ID=0;
	public static final String ID_KEY="ID";
	public static final int DISPLAYNAME=1;
	public static final String DISPLAYNAME_KEY="DISPLAYNAME";
	public static final int TYPE=2;
	public static final String TYPE_KEY="TYPE";
	public static class ARGS{
		/**
		 * ARGS.ID is the bind key, while the outer ID is result position 0.
		 */
		public static final String ID="ID";
		public static final String ID_TYPE="NUMBER_ARRAY";
	}
}
