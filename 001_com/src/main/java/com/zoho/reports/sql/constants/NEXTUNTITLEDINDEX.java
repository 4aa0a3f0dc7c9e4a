package com.zoho.reports.sql.constants;

/**
 * The next free number n for a view named PREFIXNAME followed by n in one workspace (null when
 * no view has such a name); PREFIXNAMELENGTH is the position right after the prefix.
 */
public class NEXTUNTITLEDINDEX
{
	public static final String QUERY_NAME = "NextUntitledIndex";
	public static final String TEMPLATE_QUERY = "select max(cast(substring(DISPLAYNAME, ${PREFIXNAMELENGTH:LONG}) as unsigned)) + 1 from ZDBDBObject where DBID = ${DBID:LONG} and DISPLAYNAME like '${PREFIXNAME:STRING}%' and substring(DISPLAYNAME, ${PREFIXNAMELENGTH:LONG}) regexp '^[0-9]+$'";
	public static final String DUMMY_QUERY = "select max(cast(substring(DISPLAYNAME, 1) as unsigned)) + 1 from ZDBDBObject where DBID = 1 and DISPLAYNAME like 'STRING_PREFIXNAME%' and substring(DISPLAYNAME, 1) regexp '^[0-9]+$'";

	public static class ARGS
	{
		public static final String PREFIXNAMELENGTH = "PREFIXNAMELENGTH";
		public static final String PREFIXNAMELENGTH_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String PREFIXNAME = "PREFIXNAME";
		public static final String PREFIXNAME_TYPE = "STRING";
	}
	public static final int NEXTINDEX = 0;
	public static final String NEXTINDEX_KEY = "NEXTINDEX";
}
