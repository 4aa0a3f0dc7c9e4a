package com.zoho.reports.sql.constants;

/**
 * Defines a MySQL style multi-table update that sets a flag column to false on child rows whose
 * parent row has an id in a given list. The table and column names are all STRING arguments placed
 * straight into the statement, and only the id list is passed as values. The PGSQL variant carries
 * the same argument names for the other dialect.
 */
public class ZDBUPDACTIVITIESINVOLVEDFALSE { 
	public static final String QUERY_NAME="ZDBUpdActivitiesInvolvedFalse";
	/**
	 * Because of the where clause on t2, child rows with no matching parent have a null parent id,
	 * which never satisfies the in test, so they are left unchanged.
	 */
	public static final String TEMPLATE_QUERY="Update ${CHILDTBLID:STRING} t1 left join ${PARENTTBLID:STRING} t2 on  t1.${CHILDLOOKUPCOLID:STRING} = t2.${PARENTLOOKUPCOLID:STRING}               set  t1.${CHILDUPDCOLID:STRING} = false where t2.${PARENTIDCOL:STRING} in (${PARENTTBLIDLIST:OBJECT_ARRAY})";
	/**
	 * The id list in the fixed form is written as quoted strings, matching the OBJECT_ARRAY type
	 * of PARENTTBLIDLIST.
	 */
	public static final String DUMMY_QUERY="Update STRING_CHILDTBLID t1 left join STRING_PARENTTBLID t2 on  t1.STRING_CHILDLOOKUPCOLID = t2.STRING_PARENTLOOKUPCOLID               set  t1.STRING_CHILDUPDCOLID = false where t2.STRING_PARENTIDCOL in (\"1\",\"2\",\"3\")";
public static class ARGS { 
public static final String CHILDTBLID="CHILDTBLID";
public static final String CHILDTBLID_TYPE="STRING";
public static final String CHILDLOOKUPCOLID="CHILDLOOKUPCOLID";
public static final String CHILDLOOKUPCOLID_TYPE="STRING";
public static final String PARENTLOOKUPCOLID="PARENTLOOKUPCOLID";
public static final String PARENTLOOKUPCOLID_TYPE="STRING";
public static final String CHILDUPDCOLID="CHILDUPDCOLID";
public static final String CHILDUPDCOLID_TYPE="STRING";
public static final String PARENTTBLID="PARENTTBLID";
public static final String PARENTTBLID_TYPE="STRING";
public static final String PARENTTBLIDLIST="PARENTTBLIDLIST";
public static final String PARENTTBLIDLIST_TYPE="OBJECT_ARRAY";
public static final String PARENTIDCOL="PARENTIDCOL";
public static final String PARENTIDCOL_TYPE="STRING";
}
}
