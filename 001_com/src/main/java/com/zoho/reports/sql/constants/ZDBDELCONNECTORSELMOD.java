package com.zoho.reports.sql.constants;

/**
 * Removes one chosen module of a connector (ConnSelModules) with the fields chosen in it
 * (ConnSelFields), so the selection can be stored again.
 */
public class ZDBDELCONNECTORSELMOD
{
	public static final String QUERY_NAME = "ZDBDelConnectorSelMod";
	public static final String TEMPLATE_QUERY = "delete csm, csf from ConnSelModules csm left join ConnSelFields csf on csm.CONNSELMODID = csf.CONNSELMODID where csm.CONNDBINFOID = ${CONNDBINFOID:LONG} and csm.MODULEIDENTIFIER = '${MODULEIDENTIFIER:STRING}'";
	public static final String DUMMY_QUERY = "delete csm, csf from ConnSelModules csm left join ConnSelFields csf on csm.CONNSELMODID = csf.CONNSELMODID where csm.CONNDBINFOID = 1 and csm.MODULEIDENTIFIER = 'STRING_MODULEIDENTIFIER'";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String MODULEIDENTIFIER = "MODULEIDENTIFIER";
		public static final String MODULEIDENTIFIER_TYPE = "STRING";
	}
}
