/*
 * Holds one SQL update that sets the warning-mail count on the ZRLocalFileDataSource row for a
 * given connection id. It has the same keys and types as the cloud data-source variant, but
 * targets a different table.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESCHFAILWARNMAILCNTFORFILE
{
    /**  * update query having SCHEDULEFAILUREWARNMAILCOUNT , CONNECTIONID  - $placeholder </br>
     * update ZRLocalFileDataSource set SCHEDULEFAILUREWARNMAILCOUNT = a where CONNECTIONID=1; - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSchFailWarnMailCntForFile";
    /**
     * As in the cloud variant, the STRING count is placed unquoted, so text such as "0" is written
     * as the number 0. The trailing semicolon is kept.
     */
    public static final String TEMPLATE_QUERY = "update ZRLocalFileDataSource set SCHEDULEFAILUREWARNMAILCOUNT = ${SCHEDULEFAILUREWARNMAILCOUNT:STRING} where CONNECTIONID=${CONNECTIONID:LONG};";
    public static final String DUMMY_QUERY = "update ZRLocalFileDataSource set SCHEDULEFAILUREWARNMAILCOUNT = STRING_SCHEDULEFAILUREWARNMAILCOUNT where CONNECTIONID=1;";

    public static class ARGS
    {
        public static final String SCHEDULEFAILUREWARNMAILCOUNT = "SCHEDULEFAILUREWARNMAILCOUNT";
        public static final String SCHEDULEFAILUREWARNMAILCOUNT_TYPE = "STRING";
        public static final String CONNECTIONID = "CONNECTIONID";
        public static final String CONNECTIONID_TYPE = "LONG";
    }
}
