package com.zoho.reports.sql.constants;

/**
 * Moves the columnar rows of a customer table (keyed by CUSTOMER_ZUID, as ColDBCustomer) from the
 * old account owner to the new one.
 */
public class UPDATEFORADMINTAKEOVER_1
{
	public static final String QUERY_NAME = "UpdateForAdminTakeOver_1";
	public static final String TEMPLATE_QUERY = "update ${TABLE_NAME:IDENTIFIER} set CUSTOMER_ZUID = ${NEW_ZUID:LONG} where CUSTOMER_ZUID = ${OLD_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update T_1 set CUSTOMER_ZUID = 1 where CUSTOMER_ZUID = 1";

	public static class ARGS
	{
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "IDENTIFIER";
		public static final String NEW_ZUID = "NEW_ZUID";
		public static final String NEW_ZUID_TYPE = "LONG";
		public static final String OLD_ZUID = "OLD_ZUID";
		public static final String OLD_ZUID_TYPE = "LONG";
	}
}
