/*
 * Holds one SQL update that stores a failure count on the ZDBImportProps row with a given OBJID.
 * Both values are LONG placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESCHFAILURECNT
{
    /**  * update query having FAILURECOUNT , OBJID  - $placeholder </br>
     * update ZDBImportProps set FAILURECOUNT = 1 where OBJID=1 - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSchFailureCnt";
    /**
     * The count is written as an absolute value rather than added to, so the caller must pass the
     * new total.
     */
    public static final String TEMPLATE_QUERY = "update ZDBImportProps set FAILURECOUNT = ${FAILURECOUNT:LONG} where OBJID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBImportProps set FAILURECOUNT = 1 where OBJID=1";

    public static class ARGS
    {
        public static final String FAILURECOUNT = "FAILURECOUNT";
        public static final String FAILURECOUNT_TYPE = "LONG";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
