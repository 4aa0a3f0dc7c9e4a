package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDBYENTRIESDELETEDDBOWNERS
{
    /**  * update query having DBIDS , REMOVED_DBOWNER_ZUIDS , ZUID  - $placeholder </br>
     * update ZDBViewPermission zvp inner join ZDBDBObject zobj on zvp.OBJID=zobj.ID set zvp.SHAREDBY=1,SHAREDBYZAID=NULL where DBID IN (1,2,3) AND SHAREDBY IN (1,2,3) - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSharedByEntriesDeletedDBOwners";
    /**
     * Reassigns permission rows in the listed databases that were shared by any removed owner to
     * ZUID, and clears SHAREDBYZAID. This uses the update ... inner join form; the _PGSQL class
     * holds the update ... from form. Both lists need at least one number, since IN () is not
     * valid SQL.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewPermission zvp inner join ZDBDBObject zobj on zvp.OBJID=zobj.ID set zvp.SHAREDBY=${ZUID:LONG},SHAREDBYZAID=NULL where DBID IN (${DBIDS:NUMBER_ARRAY}) AND SHAREDBY IN (${REMOVED_DBOWNER_ZUIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBViewPermission zvp inner join ZDBDBObject zobj on zvp.OBJID=zobj.ID set zvp.SHAREDBY=1,SHAREDBYZAID=NULL where DBID IN (1,2,3) AND SHAREDBY IN (1,2,3)";

    public static class ARGS
    {
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
        public static final String REMOVED_DBOWNER_ZUIDS = "REMOVED_DBOWNER_ZUIDS";
        public static final String REMOVED_DBOWNER_ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
