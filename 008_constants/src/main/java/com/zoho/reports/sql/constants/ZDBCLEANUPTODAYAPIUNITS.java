/*
 * Names a delete of ZDBUserAPIResources rows whose REQDATE, read as milliseconds, falls on today's
 * date. It takes no arguments, so ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBCLEANUPTODAYAPIUNITS {

	public static final String QUERY_NAME = "ZDBCleanupTodayAPIUnits";

	public static final String TEMPLATE_QUERY = "delete from ZDBUserAPIResources where datediff(from_unixtime(REQDATE/1000), now())=0";

	public static final String DUMMY_QUERY = "delete from ZDBUserAPIResources where datediff(from_unixtime(REQDATE/1000), now())=0";

	public static class ARGS {

	}

}
