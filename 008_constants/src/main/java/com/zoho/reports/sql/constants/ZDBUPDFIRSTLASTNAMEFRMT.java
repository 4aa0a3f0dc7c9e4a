/*
 * Copies a formatted owner name from a user table into a module table. Every table and column name
 * is supplied by the caller as a STRING argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDFIRSTLASTNAMEFRMT{
	public static final String QUERY_NAME = "ZDBUpdFirstLastNameFrmt";
	/**
	 * Rows are joined on USERTABLE.USERIDCOL = MODULETABLE.MODOWNERIDCOL. MODOWNERCOL then becomes
	 * first name, space, last name, with null parts read as '' and the ends trimmed: 'Ann' with
	 * null gives 'Ann ' and then 'Ann', and two nulls give ''. The placeholders are unquoted, so
	 * their values land as identifiers. USERTABLE and MODULETABLE recur, and each occurrence is
	 * filled with the single value listed in ARGS.
	 */
	public static final String TEMPLATE_QUERY = "Update ${USERTABLE:STRING} inner join ${MODULETABLE:STRING} on ${USERTABLE:STRING}.${USERIDCOL:STRING} = ${MODULETABLE:STRING}.${MODOWNERIDCOL:STRING} set ${MODULETABLE:STRING}.${MODOWNERCOL:STRING} = trim(concat(ifnull(${USERTABLE:STRING}.${USERFNAMECOL:STRING},''),' ',ifnull(${USERTABLE:STRING}.${USERLNAMECOL:STRING},'')));";
	public static final String DUMMY_QUERY = "Update STRING_USERTABLE inner join STRING_MODULETABLE on X=Y.STRING_USERIDCOL = STRING_MODULETABLE.STRING_MODOWNERIDCOL set STRING_MODULETABLE.STRING_MODOWNERCOL = trim(concat(ifnull(STRING_USERTABLE.STRING_USERFNAMECOL,''),' ',ifnull(STRING_USERTABLE.STRING_USERLNAMECOL,'')));";

	public static class ARGS{
		public static final String USERIDCOL = "USERIDCOL";
		public static final String USERIDCOL_TYPE = "STRING";
		
		public static final String USERFNAMECOL = "USERFNAMECOL";
		public static final String USERFNAMECOL_TYPE = "STRING";
		
		public static final String USERLNAMECOL = "USERLNAMECOL";
		public static final String USERLNAMECOL_TYPE = "STRING";
		
		public static final String MODOWNERIDCOL = "MODOWNERIDCOL";
		public static final String MODOWNERIDCOL_TYPE = "STRING";
		
		public static final String USERTABLE = "USERTABLE";
		public static final String USERTABLE_TYPE = "STRING";
		
		public static final String MODOWNERCOL = "MODOWNERCOL";
		public static final String MODOWNERCOL_TYPE = "STRING";
		
		public static final String MODULETABLE = "MODULETABLE";
		public static final String MODULETABLE_TYPE = "STRING";
	}

}
