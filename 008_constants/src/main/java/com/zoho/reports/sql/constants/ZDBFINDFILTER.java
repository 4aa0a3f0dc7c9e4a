/*
 * Holds the SQL that finds a filter's ID by view, owner and exact name; its one result column sits
 * at index 0, key ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBFINDFILTER
{
	public static final String QUERY_NAME = "ZDBFindFilter";

    public static class ARGS
    {
    	public static final String OWNER = "OWNER";

    	public static final String OWNER_TYPE = "LONG";
    	public static final String VIEWID = "VIEWID";

    	public static final String VIEWID_TYPE = "LONG";
    	public static final String NAME = "NAME";

    	public static final String NAME_TYPE = "STRING";
    }
	
	public static final String TEMPLATE_QUERY = "select ID from ZDBFilter where VIEWID = ${VIEWID:LONG} and OWNER_ZUID = ${OWNER:LONG} and NAME = '${NAME:STRING}'";

	/**
	 * Template with sample values: 1 for each LONG slot, STRING_ plus the argument name for the
	 * STRING slot.
	 */
	public static final String DUMMY_QUERY = "select ID from ZDBFilter where VIEWID = 1 and OWNER_ZUID = 1 and NAME = 'STRING_NAME'";

	public static final int ID = 0;
    public static final String ID_KEY = "ID";

}
