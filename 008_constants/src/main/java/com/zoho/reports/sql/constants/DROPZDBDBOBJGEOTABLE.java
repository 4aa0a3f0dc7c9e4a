/*
 * Deletes the ZDBDBObject rows whose DISPLAYNAME equals one argument, which is passed under the
 * key TABLENAME.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class DROPZDBDBOBJGEOTABLE
{
    public static final String QUERY_NAME = "dropzdbdbobjgeotable";

    /**
     * The argument is named TABLENAME but is matched against DISPLAYNAME as a quoted literal, so
     * the value must equal the object's display name.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM ZDBDBObject where DISPLAYNAME='${TABLENAME:FORMATTED_STRING}';";

    public static final String DUMMY_QUERY = "DELETE FROM ZDBDBObject where DISPLAYNAME='FORMATTED_STRING_TABLENAME';";

    public static class ARGS
    {
        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "FORMATTED_STRING";
    }
}
