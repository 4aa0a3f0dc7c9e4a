package com.zoho.reports.sql.constants;

/**
 * Rewrites the DISPLAYNAME of chosen objects in one database. It removes REPLACESTRING from each
 * name and, when CONCATSTRING is not empty, adds it back in parentheses. Only objects with STATUS
 * 1, an ID in OBJS and a TYPE in TYPES are changed. Each STRING argument is written inside single
 * quotes, so its text becomes an SQL literal.
 */
public class ZDBUPDALLVIEWSNAME { 
	public static final String QUERY_NAME="ZDBUpdAllViewsName";
	/**
	 * With an empty CONCATSTRING, REPLACESTRING is only removed from the name. Otherwise, when the
	 * stripped name plus CONCATSTRING is longer than 100 characters, a substring of CONCATSTRING
	 * bounded by 98 minus that combined length goes inside the parentheses. When it is not longer,
	 * CONCATSTRING is added whole. Example: name "Sales (Old)", REPLACESTRING " (Old)" and
	 * CONCATSTRING "New" give "Sales (New)".
	 */
	public static final String TEMPLATE_QUERY="update ZDBDBObject set DISPLAYNAME =if('${CONCATSTRING:STRING}' = \"\", replace(DISPLAYNAME, '${REPLACESTRING:STRING}', \"\"),if(length(concat(replace(DISPLAYNAME, '${REPLACESTRING:STRING}', ''), '${CONCATSTRING:STRING}')) > 100,concat(replace(DISPLAYNAME, '${REPLACESTRING:STRING}', ''), concat(concat(' (', substring('${CONCATSTRING:STRING}', 0, 98 - length(concat(replace(DISPLAYNAME, '${REPLACESTRING:STRING}', ''), '${CONCATSTRING:STRING}'))), ')')) ),concat( replace(DISPLAYNAME, '${REPLACESTRING:STRING}', ''), concat (' (',  concat('${CONCATSTRING:STRING}', ')') ))))where DBID = ${DBID:LONG} AND STATUS = 1 AND ID IN (${OBJS:OBJECT_ARRAY}) AND TYPE in (${TYPES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY="update ZDBDBObject set DISPLAYNAME =if('STRING_CONCATSTRING' = \"\", replace(DISPLAYNAME, 'STRING_REPLACESTRING', \"\"),if(length(concat(replace(DISPLAYNAME, 'STRING_REPLACESTRING', ''), 'STRING_CONCATSTRING')) > 100,concat(replace(DISPLAYNAME, 'STRING_REPLACESTRING', ''), concat(concat(' (', substring('STRING_CONCATSTRING', 0, 98 - length(concat(replace(DISPLAYNAME, 'STRING_REPLACESTRING', ''), 'STRING_CONCATSTRING'))), ')')) ),concat( replace(DISPLAYNAME, 'STRING_REPLACESTRING', ''), concat (' (',  concat('STRING_CONCATSTRING', ')') ))))where DBID = 1 AND STATUS = 1 AND ID IN (\"1\",\"2\",\"3\") AND TYPE in (\"1\",\"2\",\"3\")";
public static class ARGS { 
public static final String CONCATSTRING="CONCATSTRING";
public static final String CONCATSTRING_TYPE="STRING";
public static final String REPLACESTRING="REPLACESTRING";
public static final String REPLACESTRING_TYPE="STRING";
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
public static final String OBJS="OBJS";
public static final String OBJS_TYPE="OBJECT_ARRAY";
public static final String TYPES="TYPES";
public static final String TYPES_TYPE="OBJECT_ARRAY";
}
}
