package com.zoho.reports.sql.constants;

/**
 * The next free number n for a workspace of the user named PREFIXNAME followed by n (null when
 * none has such a name); PREFIXNAMELENGTH is the position right after the prefix.
 */
public class NEXTZPROJDBNAMEINDEX
{
	public static final String QUERY_NAME = "NextZProjDBNameIndex";
	public static final String TEMPLATE_QUERY = "select max(cast(substring(NAME, ${PREFIXNAMELENGTH:LONG}) as unsigned)) + 1 from ZDBDatabase where OWNER_ZUID = ${OWNER_ZUID:LONG} and NAME like '${PREFIXNAME:STRING}%' and substring(NAME, ${PREFIXNAMELENGTH:LONG}) regexp '^[0-9]+$'";
	public static final String DUMMY_QUERY = "select max(cast(substring(NAME, 1) as unsigned)) + 1 from ZDBDatabase where OWNER_ZUID = 1 and NAME like 'STRING_PREFIXNAME%' and substring(NAME, 1) regexp '^[0-9]+$'";

	public static class ARGS
	{
		public static final String PREFIXNAMELENGTH = "PREFIXNAMELENGTH";
		public static final String PREFIXNAMELENGTH_TYPE = "LONG";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String PREFIXNAME = "PREFIXNAME";
		public static final String PREFIXNAME_TYPE = "STRING";
	}
	public static final int NEXTINDEX = 0;
	public static final String NEXTINDEX_KEY = "NEXTINDEX";
}
