/*
 * Defines an insert of one row into ZDBFreshUserInfoNotes that supplies four values by position
 * rather than by column name, plus its sample form and parameters.
 */
package com.zoho.reports.sql.constants;

public class ADDFRESHUSERINFONOTES
{
	public static final String QUERY_NAME = "AddFreshUserInfoNotes";
	/**
	 * With no column list, the four values must match the table's column order and count. The
	 * QUOTED_STRING tokens have no surrounding quotes in the template, unlike STRING tokens, so
	 * any quoting comes with the substituted value.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZDBFreshUserInfoNotes VALUES (${ID:LONG}, ${EMAILID:QUOTED_STRING}, ${NOTE_TITLE:QUOTED_STRING}, ${NOTE_DESCRIPTION:QUOTED_STRING})";
	public static final String DUMMY_QUERY = "INSERT INTO ZDBFreshUserInfoNotes VALUES (1, '''QUOTED_STRING_EMAILID''', '''QUOTED_STRING_NOTE_TITLE''', '''QUOTED_STRING_NOTE_DESCRIPTION''')";
	public static class ARGS
	{
		
		public static final String NOTE_TITLE = "NOTE_TITLE";
		public static final String NOTE_TITLE_TYPE = "QUOTED_STRING";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String NOTE_DESCRIPTION = "NOTE_DESCRIPTION";
		public static final String NOTE_DESCRIPTION_TYPE = "QUOTED_STRING";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "QUOTED_STRING";
		
	}
}
