/*
 * Holds a named update that fills a NULL FINANCESERVICE in ZRZBooksConnInfo with that row's
 * SERVICE. Rows already set keep their value, so a rerun changes nothing.
 */
package com.zoho.reports.sql.constants;

public class ZAM9UPDATESERVICEINFINANCESERVICE {
	public static final String QUERY_NAME = "ZAM9UpdateServiceInFinanceService";
	public static final String TEMPLATE_QUERY = "update ZRZBooksConnInfo bci set bci.FINANCESERVICE=bci.SERVICE where bci.FINANCESERVICE is NULL";
	public static final String DUMMY_QUERY = "update ZRZBooksConnInfo bci set bci.FINANCESERVICE=bci.SERVICE where bci.FINANCESERVICE is NULL";

	public static class ARGS{
	}
}
