package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDBYTOOWNER
{
    /**  * update query having OBJIDS , ZUID , SHAREDBY  - $placeholder </br>
     * update ZDBViewPermission set SHAREDBY=1,SHAREDBYZAID=null where (SHAREDBY = -1 OR SHAREDBY = 1) AND OBJID IN (1,2,3) - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSharedByToOwner";
    /**
     * Only rows of the listed objects whose SHAREDBY is -1 or equals ZUID get the new SHAREDBY.
     * Rows shared by anyone else stay. With ZUID 5 and SHAREDBY 9, both -1 and 5 become 9.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewPermission set SHAREDBY=${SHAREDBY:LONG},SHAREDBYZAID=null where (SHAREDBY = -1 OR SHAREDBY = ${ZUID:LONG}) AND OBJID IN (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBViewPermission set SHAREDBY=1,SHAREDBYZAID=null where (SHAREDBY = -1 OR SHAREDBY = 1) AND OBJID IN (1,2,3)";

    public static class ARGS
    {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String SHAREDBY = "SHAREDBY";
        public static final String SHAREDBY_TYPE = "LONG";
    }
}
