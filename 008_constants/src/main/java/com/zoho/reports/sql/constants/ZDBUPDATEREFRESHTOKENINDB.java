/*
 * Holds one SQL update that replaces the refresh token of a single CRMConnDBInfo row. The table is
 * fixed, and only the token (STRING) and the row id (LONG) vary.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEREFRESHTOKENINDB
{
    /**  * update query having CONNDBINFOID , REFRESHTOKEN  - $placeholder </br>
     * UPDATE CRMConnDBInfo SET REFRESHTOKEN = 'a'  WHERE  CONNDBINFOID =  1 - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateRefreshTokenInDB";
    /**
     * The token goes inside single quotes, while CONNDBINFOID is placed unquoted as a number. One
     * id matches at most the rows sharing that id.
     */
    public static final String TEMPLATE_QUERY = "UPDATE CRMConnDBInfo SET REFRESHTOKEN = '${REFRESHTOKEN:STRING}'  WHERE  CONNDBINFOID =  ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE CRMConnDBInfo SET REFRESHTOKEN = 'STRING_REFRESHTOKEN'  WHERE  CONNDBINFOID =  1";

    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String REFRESHTOKEN = "REFRESHTOKEN";
        public static final String REFRESHTOKEN_TYPE = "STRING";
    }
}
