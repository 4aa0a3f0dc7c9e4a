/*
 * Looks up one ZUID in ZDBDCMExportUserInfo. A returned row means that ZUID is already stored
 * there; an empty result means it is not.
 */
package com.zoho.reports.sql.constants;

public class DCMCHECKIFSECONDTIME {
	public static final String QUERY_NAME = "DCMCheckIfSecondTime";
	public static final String TEMPLATE_QUERY = "select ZUID from ZDBDCMExportUserInfo where ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select ZUID from ZDBDCMExportUserInfo where ZUID = 1";

	public static class ARGS {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";

}
