/*
 * Names a fixed Show full processlist statement that takes no arguments, so ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFULLPROCLISTQRY
{
	public static final String QUERY_NAME ="ZDBGetFullProcListQry";
	
	public static final String TEMPLATE_QUERY = "Show full processlist" ;
	public static final String DUMMY_QUERY = "Show full processlist" ;
	
	public static class ARGS 
	{
	
	}
	
	
}
