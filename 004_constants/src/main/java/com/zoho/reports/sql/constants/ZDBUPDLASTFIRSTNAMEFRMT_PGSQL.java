/*
 * Holds one named PostgreSQL UPDATE ... FROM that writes each owner's name into a module table as
 * last name, a space, then first name. It finds the owner by joining the user table where user ID
 * equals the module's owner ID. The table name and every column name come in as STRING tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDLASTFIRSTNAMEFRMT_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdLastFirstNameFrmt_pgsql";

	/**
	 * This differs from the first-last variant only in the order of the two parts. coalesce maps a
	 * NULL part to '' and trim strips the extra space, so last name 'B' with no first name gives
	 * 'B', and two NULL parts give ''. Module rows with no matching user are not updated.
	 */
	public static final String TEMPLATE_QUERY  = "Update ${MODULETABLE:STRING} set ${MODOWNERCOL:STRING} = trim(concat(coalesce(${USERTABLE:STRING}.${USERLNAMECOL:STRING},''),' ',coalesce(${USERTABLE:STRING}.${USERFNAMECOL:STRING},''))) from ${USERTABLE:STRING} where ${USERTABLE:STRING}.${USERIDCOL:STRING} = ${MODULETABLE:STRING}.${MODOWNERIDCOL:STRING};";

	public static final String DUMMY_QUERY  = "Update STRING_MODULETABLE set STRING_MODOWNERCOL = trim(concat(coalesce(STRING_USERTABLE.STRING_USERLNAMECOL,''),' ',coalesce(STRING_USERTABLE.STRING_USERFNAMECOL,''))) from STRING_USERTABLE where STRING_USERTABLE.STRING_USERIDCOL = STRING_MODULETABLE.STRING_MODOWNERIDCOL;";

	public static class ARGS
	{
		public static final String USERIDCOL = "USERIDCOL";
		public static final String USERIDCOL_TYPE = "STRING";
		public static final String USERFNAMECOL = "USERFNAMECOL";
		public static final String USERFNAMECOL_TYPE = "STRING";
		public static final String USERLNAMECOL = "USERLNAMECOL";
		public static final String USERLNAMECOL_TYPE = "STRING";
		public static final String MODOWNERIDCOL = "MODOWNERIDCOL";
		public static final String MODOWNERIDCOL_TYPE = "STRING";
		public static final String MODOWNERCOL = "MODOWNERCOL";
		public static final String MODOWNERCOL_TYPE = "STRING";
		public static final String USERTABLE = "USERTABLE";
		public static final String USERTABLE_TYPE = "STRING";
		public static final String MODULETABLE = "MODULETABLE";
		public static final String MODULETABLE_TYPE = "STRING";
	}
}
