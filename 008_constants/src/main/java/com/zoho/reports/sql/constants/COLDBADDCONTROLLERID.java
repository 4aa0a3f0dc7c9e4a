/*
 * Holds an insert that adds a ColDBController row, with its display name taken from the NAME
 * argument and STATUS fixed at 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBADDCONTROLLERID
{
    public static class ARGS
    {
		public static final String NAME = "NAME";
		public static final String NAME_TYPE = "STRING";
    }

    public static final String QUERY_NAME = "ColDBAddControllerID";

    public static final String TEMPLATE_QUERY = "INSERT INTO ColDBController (CONTROLLER_DISPLAY_NAME,STATUS) VALUES('${NAME:STRING}',1)";

	/**
	 * This is the template with NAME filled as STRING_NAME, the pattern the DUMMY_QUERY strings
	 * here use for STRING arguments.
	 */
	public static final String DUMMY_QUERY = "INSERT INTO ColDBController (CONTROLLER_DISPLAY_NAME,STATUS) VALUES('STRING_NAME',1)";

    
}
