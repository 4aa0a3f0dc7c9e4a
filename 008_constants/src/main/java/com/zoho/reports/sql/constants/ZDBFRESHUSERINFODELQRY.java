/*
 * Holds a statement that deletes every ZDBFreshUserInfo row whose USER_ZUID equals the OWNER_ZUID
 * argument, and the argument's name and LONG type.
 */
package com.zoho.reports.sql.constants;

public class ZDBFRESHUSERINFODELQRY
{
	public static final String QUERY_NAME = "ZDBFreshUserInfoDelQry";
	public static final String TEMPLATE_QUERY = "Delete From ZDBFreshUserInfo where USER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "Delete From ZDBFreshUserInfo where USER_ZUID=1";

	public static class ARGS
	{
		/**
		 * Even though the argument is named OWNER_ZUID, it is matched against the USER_ZUID
		 * column.
		 */
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
}
