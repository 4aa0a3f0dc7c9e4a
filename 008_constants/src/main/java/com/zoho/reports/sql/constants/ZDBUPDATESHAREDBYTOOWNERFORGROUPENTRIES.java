package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDBYTOOWNERFORGROUPENTRIES
{
    /**  * update query having OBJIDS , SHAREDBY  - $placeholder </br>
     * update ZDBViewPermission set SHAREDBY=1,SHAREDBYZAID=null where ISGROUP=true and OBJID IN (1,2,3) - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSharedByToOwnerForGroupEntries";
    /**
     * Reassigns only group entries (ISGROUP=true) of the listed objects, whatever their current
     * SHAREDBY, and clears SHAREDBYZAID. OBJIDS must hold at least one id.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewPermission set SHAREDBY=${SHAREDBY:LONG},SHAREDBYZAID=null where ISGROUP=true and OBJID IN (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBViewPermission set SHAREDBY=1,SHAREDBYZAID=null where ISGROUP=true and OBJID IN (1,2,3)";

    public static class ARGS
    {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
        public static final String SHAREDBY = "SHAREDBY";
        public static final String SHAREDBY_TYPE = "LONG";
    }
}
