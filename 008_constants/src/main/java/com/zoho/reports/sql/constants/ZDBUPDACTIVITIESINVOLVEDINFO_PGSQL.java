package com.zoho.reports.sql.constants;

/**
 * Gives the PostgreSQL form of the update that sets a child flag by whether a parent row matches,
 * using CASE in place of if() and UPDATE ... FROM in place of the join syntax. Its arguments are
 * the same as in the MySQL version, including the untyped CRITERIA text.
 */
public class ZDBUPDACTIVITIESINVOLVEDINFO_PGSQL { 
	public static final String QUERY_NAME="ZDBUpdActivitiesInvolvedInfo_pgsql";
	/**
	 * The target table and alias t1 both come from CHILDTBLID. CRITERIA is placed after the join
	 * with no where keyword written before it, so the caller's text must include any where clause.
	 */
	public static final String TEMPLATE_QUERY="Update ${CHILDTBLID:STRING} set ${CHILDUPDCOLID:STRING} = CASE WHEN t2.${PARENTLOOKUPCOLID:STRING} is null THEN false ELSE true END from ${CHILDTBLID:STRING} t1 left join ${PARENTTBLID:STRING} t2 on t1.${CHILDLOOKUPCOLID:STRING} = t2.${PARENTLOOKUPCOLID:STRING} ${CRITERIA}";
	public static final String DUMMY_QUERY="Update STRING_CHILDTBLID set STRING_CHILDUPDCOLID = CASE WHEN t2.STRING_PARENTLOOKUPCOLID is null THEN false ELSE true END from STRING_CHILDTBLID t1 left join STRING_PARENTTBLID t2 on t1.STRING_CHILDLOOKUPCOLID = t2.STRING_PARENTLOOKUPCOLID UNVALIDATED_CRITERIA";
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
public static final String CRITERIA="CRITERIA";
public static final String CRITERIA_TYPE="NOT_DEFINED";
}
}
