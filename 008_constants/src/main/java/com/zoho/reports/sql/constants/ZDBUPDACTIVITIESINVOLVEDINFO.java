package com.zoho.reports.sql.constants;

/**
 * Defines a MySQL style update that sets a child flag column to true when the child's lookup value
 * finds a parent row and to false when it does not. CRITERIA has no declared type and is placed
 * into the statement as given, so it decides which child rows are touched.
 */
public class ZDBUPDACTIVITIESINVOLVEDINFO { 
	public static final String QUERY_NAME="ZDBUpdActivitiesInvolvedInfo";
	/**
	 * The left join keeps children without a parent, whose t2 columns are then null and give
	 * false. There is no where keyword before CRITERIA, so any filter text passed in must supply
	 * its own; if it is empty, every child row is updated.
	 */
	public static final String TEMPLATE_QUERY="Update ${CHILDTBLID:STRING} t1 left join ${PARENTTBLID:STRING} t2 on  t1.${CHILDLOOKUPCOLID:STRING} = t2.${PARENTLOOKUPCOLID:STRING}               set  t1.${CHILDUPDCOLID:STRING} = if(t2.${PARENTLOOKUPCOLID:STRING} is null,false,true) ${CRITERIA}";
	public static final String DUMMY_QUERY="Update STRING_CHILDTBLID t1 left join STRING_PARENTTBLID t2 on  t1.STRING_CHILDLOOKUPCOLID = t2.STRING_PARENTLOOKUPCOLID               set  t1.STRING_CHILDUPDCOLID = if(t2.STRING_PARENTLOOKUPCOLID is null,false,true) UNVALIDATED_CRITERIA";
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
