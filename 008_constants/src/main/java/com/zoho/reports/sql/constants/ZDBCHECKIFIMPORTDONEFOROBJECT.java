/*
 * Names a template that lists the distinct IMPORTTYPE values audited for one object within the
 * last 30 days.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFIMPORTDONEFOROBJECT {

	public static final String QUERY_NAME = "ZDBCheckIfImportDoneForObject";

	/**
	 * IMPORTEDTIME is divided by 1000 before FROM_UNIXTIME, so it is read as milliseconds. A row
	 * counts when that time falls between now minus 30 days and now, so an import 31 days old is
	 * left out.
	 */
	public static final String TEMPLATE_QUERY = "select distinct IMPORTTYPE from ZDBImportAudit where OBJID = ${OBJID:LONG} and FROM_UNIXTIME(IMPORTEDTIME/1000) between DATE_SUB(now(), interval 30 day)  and  now()";

	public static final String DUMMY_QUERY = "select distinct IMPORTTYPE from ZDBImportAudit where OBJID = 1 and FROM_UNIXTIME(IMPORTEDTIME/1000) between DATE_SUB(now(), interval 30 day)  and  now()";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	
	public static final int IMPORTTYPE = 0;
	public static final String IMPORTTYPE_KEY = "IMPORTTYPE";

}
