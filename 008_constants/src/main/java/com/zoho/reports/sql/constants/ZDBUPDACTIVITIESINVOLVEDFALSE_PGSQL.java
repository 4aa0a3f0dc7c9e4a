package com.zoho.reports.sql.constants;

/**
 * Gives the PostgreSQL form of the update that clears a child flag column for children of listed
 * parents. It uses UPDATE ... FROM in place of the MySQL join syntax, and its argument names and
 * types are the same as in the MySQL version.
 */
public class ZDBUPDACTIVITIESINVOLVEDFALSE_PGSQL { 
	public static final String QUERY_NAME="ZDBUpdActivitiesInvolvedFalse_pgsql";
	/**
	 * CHILDTBLID appears twice, as the update target and as alias t1 in FROM, and one value fills
	 * both. The SET column is not qualified with t1 because PostgreSQL does not allow a table
	 * prefix on the column being set.
	 */
	public static final String TEMPLATE_QUERY="Update ${CHILDTBLID:STRING} set  ${CHILDUPDCOLID:STRING} = false from ${CHILDTBLID:STRING} t1 left join ${PARENTTBLID:STRING} t2    on  t1.${CHILDLOOKUPCOLID:STRING} = t2.${PARENTLOOKUPCOLID:STRING} where t2.${PARENTIDCOL:STRING} in (${PARENTTBLIDLIST:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY="Update STRING_CHILDTBLID set  STRING_CHILDUPDCOLID = false from STRING_CHILDTBLID t1 left join STRING_PARENTTBLID t2    on  t1.STRING_CHILDLOOKUPCOLID = t2.STRING_PARENTLOOKUPCOLID where t2.STRING_PARENTIDCOL in (\"1\",\"2\",\"3\")";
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
