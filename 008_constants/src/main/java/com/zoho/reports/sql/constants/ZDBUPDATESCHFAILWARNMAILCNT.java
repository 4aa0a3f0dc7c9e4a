/*
 * Holds one SQL update that sets the warning-mail count on the ZRCloudDBDataSource row for a given
 * connection id. The count is a STRING placeholder and the id a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESCHFAILWARNMAILCNT
{
    /**  * update query having SCHEDULEFAILUREWARNMAILCOUNT , CONNECTIONID  - $placeholder </br>
     * update ZRCloudDBDataSource set SCHEDULEFAILUREWARNMAILCOUNT = a where CONNECTIONID=1; - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSchFailWarnMailCnt";
    /**
     * The STRING count is not wrapped in quotes, so its text becomes SQL as given. Passing "3"
     * sets the column to the number 3. The statement ends with a semicolon.
     */
    public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set SCHEDULEFAILUREWARNMAILCOUNT = ${SCHEDULEFAILUREWARNMAILCOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
    public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set SCHEDULEFAILUREWARNMAILCOUNT = STRING_SCHEDULEFAILUREWARNMAILCOUNT where CONNECTIONID=1;";

    public static class ARGS
    {
        public static final String SCHEDULEFAILUREWARNMAILCOUNT = "SCHEDULEFAILUREWARNMAILCOUNT";
        public static final String SCHEDULEFAILUREWARNMAILCOUNT_TYPE = "STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
    }
}
