/*
 * Holds the named update that sets a grid's display name, with the grid picked by GRID_ID.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEGRIDNAME 
{
    public static final String QUERY_NAME="ColDBUpdateGridName";
    /**
     * GRIDNAME sits inside single quotes in the template, while GRIDID goes in bare as a number.
     */
    public static final String TEMPLATE_QUERY="UPDATE GridInfo set GRID_DISPLAY_NAME='${GRIDNAME:STRING}' WHERE GRID_ID=${GRIDID:LONG}";
    public static class ARGS 
    {
        public static final String GRIDNAME = "GRIDNAME";
        public static final String GRIDNAME_TYPE="STRING";

        public static final String GRIDID = "GRIDID";
        public static final String GRIDID_TYPE="LONG";

    }

    public static final String DUMMY_QUERY="UPDATE GridInfo set GRID_DISPLAY_NAME='STRING_GRIDNAME' WHERE GRID_ID=1";
}
