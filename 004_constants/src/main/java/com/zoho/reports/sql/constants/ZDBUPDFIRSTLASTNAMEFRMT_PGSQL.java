/*
 * Holds one named PostgreSQL UPDATE ... FROM that copies each owner's full name into a module
 * table. It joins the user table to the module table where user ID equals owner ID, then writes
 * first name, a space and last name into the owner-name column. All seven table and column names
 * are STRING tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDFIRSTLASTNAMEFRMT_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdFirstLastNameFrmt_pgsql";

	/**
	 * coalesce turns a NULL name part into an empty string, and trim drops the leftover space. So
	 * first name 'A' with no last name gives 'A', not 'A '. Module rows with no matching user keep
	 * their old value.
	 */
	public static final String TEMPLATE_QUERY  = "Update ${MODULETABLE:STRING} set ${MODOWNERCOL:STRING} = trim(concat(coalesce(${USERTABLE:STRING}.${USERFNAMECOL:STRING},''),' ',coalesce(${USERTABLE:STRING}.${USERLNAMECOL:STRING},''))) from ${USERTABLE:STRING} where ${USERTABLE:STRING}.${USERIDCOL:STRING} = ${MODULETABLE:STRING}.${MODOWNERIDCOL:STRING};";

	public static final String DUMMY_QUERY  = "Update STRING_MODULETABLE set STRING_MODOWNERCOL = trim(concat(coalesce(STRING_USERTABLE.STRING_USERFNAMECOL,''),' ',coalesce(STRING_USERTABLE.STRING_USERLNAMECOL,''))) from STRING_USERTABLE where STRING_USERTABLE.STRING_USERIDCOL = STRING_MODULETABLE.STRING_MODOWNERIDCOL;";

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
