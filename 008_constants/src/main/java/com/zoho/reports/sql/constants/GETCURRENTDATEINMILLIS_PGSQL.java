/*
 * Holds the PostgreSQL form of GETCURRENTDATEINMILLIS, where extract(epoch from current_date)
 * gives seconds that are multiplied by 1000.
 */
package com.zoho.reports.sql.constants;

public class GETCURRENTDATEINMILLIS_PGSQL
{
	public static final String QUERY_NAME = "GetCurrentDateInMillis_pgsql";
	public static final String TEMPLATE_QUERY = "select extract(epoch from current_date)*1000";
	public static final String DUMMY_QUERY = "select extract(epoch from current_date)*1000";

	public static class ARGS
	{

	}

	public static final int extract_epoch_FROM_current_date_1000  = 0;
	public static final String extract_epoch_FROM_current_date_1000_KEY = "extract_epoch_FROM_current_date_1000";

}
