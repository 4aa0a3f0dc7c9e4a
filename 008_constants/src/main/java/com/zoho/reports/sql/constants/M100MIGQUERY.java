/*
 * Holds a fixed update that sets QTSTATUSFLAG to 2 on every ZDBQueryTable row whose CONVQUERY
 * contains from_unixtime in any letter case.
 */
package com.zoho.reports.sql.constants;

public class M100MIGQUERY {
	public static final String QUERY_NAME = "M100MigQuery";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable SET QTSTATUSFLAG = 2 WHERE lower(CONVQUERY) like '%from_unixtime%'";
	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable SET QTSTATUSFLAG = 2 WHERE lower(CONVQUERY) like '%from_unixtime%'";
	public static class ARGS {

	}
}
