/*
 * Holds the DELETE that removes every ZROPMailConfig row whose type equals the quoted STRING
 * marker TYPE. It returns no columns, and DUMMY_QUERY has STRING_TYPE in that spot.
 */
package com.zoho.reports.sql.constants;

public class ZROPMAILCONFIGDELETE
{
    public static final String QUERY_NAME= "ZROPMailConfigDelete";

    public static final String TEMPLATE_QUERY= "Delete from ZROPMailConfig where type = \'${TYPE:STRING}\'";

    public static final String DUMMY_QUERY= "Delete from ZROPMailConfig where type = \'STRING_TYPE\'";


    public static  class ARGS
    {
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "STRING";
    }
}
