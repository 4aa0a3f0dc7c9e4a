/*
 * PostgreSQL form of the same cleanup: REQDATE/1000 goes through to_timestamp and is cast to a
 * date, and date_mi against today's date must be zero.
 */
package com.zoho.reports.sql.constants;

public class ZDBCLEANUPTODAYAPIUNITS_PGSQL {

	public static final String QUERY_NAME = "ZDBCleanupTodayAPIUnits_pgsql";

	public static final String TEMPLATE_QUERY = "delete from ZDBUserAPIResources where date_mi(to_timestamp(REQDATE/1000)::date, now()::date)=0";

	public static final String DUMMY_QUERY = "delete from ZDBUserAPIResources where date_mi(to_timestamp(REQDATE/1000)::date, now()::date)=0";

	public static class ARGS {

	}

}
