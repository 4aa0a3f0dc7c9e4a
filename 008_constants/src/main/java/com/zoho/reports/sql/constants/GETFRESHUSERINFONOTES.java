/*
 * Supplies the SQL text and result positions for reading every row of ZDBFreshUserInfoNotes with
 * its email id, note title and description.
 */
package com.zoho.reports.sql.constants;

public class GETFRESHUSERINFONOTES
{
	public static final String QUERY_NAME="GetFreshUserInfoNotes";
	
	public static final String TEMPLATE_QUERY="SELECT EMAILID, NOTE_TITLE, NOTE_DESCRIPTION FROM ZDBFreshUserInfoNotes"; 
	public static final String DUMMY_QUERY="SELECT EMAILID, NOTE_TITLE, NOTE_DESCRIPTION FROM ZDBFreshUserInfoNotes"; 
	

	/**
	 * Empty because the query has no placeholders, which is why DUMMY_QUERY equals TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
	} 
	
	/* Select field names */
	
	public static final int EMAILID=0;
	public static final String EMAILID_KEY="EMAILID";
	public static final int NOTE_TITLE=1;
	public static final String NOTE_TITLE_KEY="NOTE_TITLE";
	public static final int NOTE_DESCRIPTION=2;
	public static final String NOTE_DESCRIPTION_KEY="NOTE_DESCRIPTION";
}
