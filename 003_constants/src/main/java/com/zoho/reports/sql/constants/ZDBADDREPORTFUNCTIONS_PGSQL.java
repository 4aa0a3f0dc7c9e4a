/*
 * Inserts ZDBReportFunction rows whose whole VALUES list comes through the single REPORTFUNCS
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDREPORTFUNCTIONS_PGSQL {
	public static final String QUERY_NAME = "ZDBAddReportFunctions_pgsql";

	public static class ARGS//no i18n
	{
		public static final String REPORTFUNCS = "REPORTFUNCS";
		public static final String REPORTFUNCS_TYPE = "NOT_DEFINED";
	};

	/**
	 * The ${REPORTFUNCS} placeholder has no type suffix, which matches its NOT_DEFINED type in
	 * ARGS.
	 */
	public static final String TEMPLATE_QUERY = "insert into  ZDBReportFunction (REPORTID, COLUMNID, FUNCTION, FNINDEX) values ${REPORTFUNCS}";

	public static final String DUMMY_QUERY = "insert into  ZDBReportFunction (REPORTID, COLUMNID, FUNCTION, FNINDEX) values UNVALIDATED_REPORTFUNCS";
}
