package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDBDESC
{
    /**  * update query having DESC , DBID  - $placeholder </br>
     * update ZDBSharedDatabase set DESCRIPTION='X=Y' where ID = 1 - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateShareDBDesc";
    /**
     * DESC names the argument only; the column written is DESCRIPTION. The value goes inside
     * single quotes, so text like X=Y is stored literally.
     */
    public static final String TEMPLATE_QUERY = "update ZDBSharedDatabase set DESCRIPTION='${DESC:STRING}' where ID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBSharedDatabase set DESCRIPTION='X=Y' where ID = 1";

    public static class ARGS
    {
        public static final String DESC = "DESC";
        public static final String DESC_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
}
