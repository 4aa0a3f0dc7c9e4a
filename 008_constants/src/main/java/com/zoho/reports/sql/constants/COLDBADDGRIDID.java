/*
 * Holds an insert that adds a GridInfo row named by the NAME argument, with STATUS fixed at 1, in
 * the same shape as the controller insert.
 */
package com.zoho.reports.sql.constants;

public class COLDBADDGRIDID
{
    public static class ARGS
    {
		public static final String NAME = "NAME";
		public static final String NAME_TYPE = "STRING";
    }

    public static final String QUERY_NAME = "ColDBAddGridID";

    public static final String TEMPLATE_QUERY = "INSERT INTO GridInfo (GRID_DISPLAY_NAME,STATUS) VALUES('${NAME:STRING}',1)";

	/**
	 * The only argument is a STRING, so it is filled as STRING_NAME.
	 */
	public static final String DUMMY_QUERY = "INSERT INTO GridInfo (GRID_DISPLAY_NAME,STATUS) VALUES('STRING_NAME',1)";

    
}
