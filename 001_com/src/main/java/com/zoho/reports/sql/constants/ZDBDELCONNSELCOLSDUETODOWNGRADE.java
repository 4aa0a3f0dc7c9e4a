package com.zoho.reports.sql.constants;

/**
 * Removes the listed chosen modules of a connector (ConnSelModules) and the fields chosen in
 * them (ConnSelFields) when the plan no longer offers them.
 */
public class ZDBDELCONNSELCOLSDUETODOWNGRADE
{
	public static final String QUERY_NAME = "ZDBDelConnSelColsDueToDowngrade";
	public static final String TEMPLATE_QUERY = "delete csm, csf from ConnSelModules csm left join ConnSelFields csf on csm.CONNSELMODID = csf.CONNSELMODID where csm.CONNDBINFOID = ${CONNDBINFOID:LONG} and csm.MODULEIDENTIFIER in (${MODULEIDENTIFIER:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete csm, csf from ConnSelModules csm left join ConnSelFields csf on csm.CONNSELMODID = csf.CONNSELMODID where csm.CONNDBINFOID = 1 and csm.MODULEIDENTIFIER in (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String MODULEIDENTIFIER = "MODULEIDENTIFIER";
		public static final String MODULEIDENTIFIER_TYPE = "OBJECT_ARRAY";
	}
}
