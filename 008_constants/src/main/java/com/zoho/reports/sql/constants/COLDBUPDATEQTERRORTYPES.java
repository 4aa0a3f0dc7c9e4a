/*
 * Holds the named update that sets the ERRORVALUE text of one QueryTableErrorTypes row, found by
 * ERRORID.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEQTERRORTYPES 
{
    public static final String QUERY_NAME="ColDBUpdateQTErrorTypes";
    /**
     * The argument is keyed ERRORTYPE though it fills the ERRORVALUE column, quoted as a string.
     */
    public static final String TEMPLATE_QUERY="UPDATE QueryTableErrorTypes SET ERRORVALUE='${ERRORTYPE:STRING}' WHERE ERRORID=${ERRORID:LONG}";
    public static class ARGS 
    {
        public static final String ERRORID = "ERRORID";
        public static final String ERRORID_TYPE="LONG";

        public static final String ERRORTYPE = "ERRORTYPE";
        public static final String ERRORTYPE_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="UPDATE QueryTableErrorTypes SET ERRORVALUE='STRING_ERRORTYPE' WHERE ERRORID=1";
}
