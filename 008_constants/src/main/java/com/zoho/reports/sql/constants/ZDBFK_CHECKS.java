/*
 * Reads the MySQL session variable foreign_key_checks as one field at index 0, keyed
 * foreign_key_checks; it takes no arguments, so ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBFK_CHECKS{
	public static final String QUERY_NAME = "ZDBFK_Checks";
	public static final String TEMPLATE_QUERY = "select @@foreign_key_checks";
	
	
	public static final String DUMMY_QUERY = "select @@foreign_key_checks";
	
	    public static final int  foreign_key_checks = 0;
	public static final String foreign_key_checks_KEY = "foreign_key_checks";
    
    public static class ARGS {
    }
    
}
