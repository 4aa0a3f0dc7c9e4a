/*
 * Deletes every ZRUserResource row whose USER_ZUID equals the given value.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERRESOURCEDELQRY{
	public static final String QUERY_NAME="ZRUserResourceDelQry";
	/**
	 * The placeholder is named OWNER_ZUID though it fills USER_ZUID, so callers must bind it under
	 * ARGS.OWNER_ZUID.
	 */
	public static final String TEMPLATE_QUERY="Delete From ZRUserResource where USER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY="Delete From ZRUserResource where USER_ZUID=1";
	public static class ARGS{
		public static final String OWNER_ZUID="OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE="LONG";
	}
}
