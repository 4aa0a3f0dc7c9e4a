/*
 * Holds a named update that resets SERVICE from 1 to 0 in ZRZBooksConnInfo. Rows with any other
 * value, NULL included, are left as they are.
 */
package com.zoho.reports.sql.constants;

public class ZAM13UPDATESERVICEINFINANCESERVICE {
	public static final String QUERY_NAME = "ZAM13UpdateServiceInFinanceService";
	public static final String TEMPLATE_QUERY = "update ZRZBooksConnInfo bci set bci.SERVICE = 0 where bci.SERVICE = 1";
	public static final String DUMMY_QUERY = "update ZRZBooksConnInfo bci set bci.SERVICE = 0 where bci.SERVICE = 1";

	public static class ARGS{
	}
}
