/*
 * Replaces the stored USERQUERY text of the ZDBQueryTable row with the given ID. QRYSTR is a
 * STRING placed inside quotes the template supplies. An ID with no row changes nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERQUERY {
	public static final String QUERY_NAME = "ZDBUpdateUserQuery";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable set USERQUERY='${QRYSTR:STRING}' where ID=${ID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable set USERQUERY='STRING_QRYSTR' where ID=1";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String QRYSTR = "QRYSTR";
		public static final String QRYSTR_TYPE = "STRING";
	}
}
