/*
 * Named SQL and argument names for an UPDATE that sets CANOVERRIDE to false on ZDBImportState rows
 * matching an OBJID and an IMPIDSTR; it selects nothing, so no result positions are given.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUPDTCANOVERRIDEQRY
{
	public static final String QUERY_NAME = "ZDBGETUPDTCANOVERRIDEQRY";
	public static final String TEMPLATE_QUERY = "Update ZDBImportState set CANOVERRIDE=false where OBJID=${OBJID:LONG} and IMPIDSTR='${IMPIDSTR:STRING}';";
	public static final String DUMMY_QUERY = "Update ZDBImportState set CANOVERRIDE=false where OBJID=1 and IMPIDSTR='STRING_IMPIDSTR';";

	public static class ARGS
	{
		public static final String IMPIDSTR = "IMPIDSTR";
		public static final String IMPIDSTR_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
