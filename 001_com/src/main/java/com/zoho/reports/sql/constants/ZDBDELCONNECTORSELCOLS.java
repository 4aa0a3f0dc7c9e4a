package com.zoho.reports.sql.constants;

/**
 * Clears every chosen module of a connector (ConnSelModules) and the fields chosen in them
 * (ConnSelFields) before ZDBInsConnSelMods and ZDBInsConnFields store the selection again.
 */
public class ZDBDELCONNECTORSELCOLS
{
	public static final String QUERY_NAME = "ZDBDelConnectorSelCols";
	public static final String TEMPLATE_QUERY = "delete csm, csf from ConnSelModules csm left join ConnSelFields csf on csm.CONNSELMODID = csf.CONNSELMODID where csm.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "delete csm, csf from ConnSelModules csm left join ConnSelFields csf on csm.CONNSELMODID = csf.CONNSELMODID where csm.CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
