/*
 * Holds the SQL that renames a filter, changing ZDBFilter.NAME only on the row whose ID and
 * OWNER_ZUID both match.
 */
package com.zoho.reports.sql.constants;

public class ZDBFILTERRENAME
{
	public static final String QUERY_NAME = "ZDBFilterRename";

    /**
     * Each name pairs with a _TYPE constant that matches the type tag in its ${NAME:TYPE} slot of
     * TEMPLATE_QUERY.
     */
    public static class ARGS
    {
    	public static final String FILTERNAME = "FILTERNAME";
    	public static final String FILTERNAME_TYPE = "STRING";
    	public static final String OWNER = "OWNER";

    	public static final String OWNER_TYPE = "LONG";
    	public static final String ID = "ID";

    	public static final String ID_TYPE = "LONG";
    }
	
	public static final String TEMPLATE_QUERY = "update ZDBFilter set NAME = '${FILTERNAME:STRING}' where ID=${ID:LONG} and OWNER_ZUID=${OWNER:LONG}";

	public static final String DUMMY_QUERY = "update ZDBFilter set NAME = 'STRING_FILTERNAME' where ID=1 and OWNER_ZUID=1";

}
