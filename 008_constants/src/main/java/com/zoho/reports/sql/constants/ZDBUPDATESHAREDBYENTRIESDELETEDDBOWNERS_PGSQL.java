/*
 * Holds the PostgreSQL form of the update that hands view permissions shared by removed database
 * owners over to a new user. It uses UPDATE ... FROM in place of the inner-join update. The object
 * ids come from ZDBDBObject, and the id lists are NUMBER_ARRAY placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESHAREDBYENTRIESDELETEDDBOWNERS_PGSQL
{
    /**  * update query having DBIDS , REMOVED_DBOWNER_ZUIDS , ZUID  - $placeholder </br>
     * update ZDBViewPermission set SHAREDBY=1,SHAREDBYZAID=NULL from ZDBDBObject where ZDBViewPermission.OBJID=ZDBDBObject.ID and DBID IN (1,2,3) AND SHAREDBY IN  (1,2,3) - $template_snippet_start </br>
     * $template_snippet_end</br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSharedByEntriesDeletedDBOwners_pgsql";
    /**
     * The join to ZDBDBObject is written in the WHERE clause. Rows are changed only when the
     * object's database is in DBIDS and the current SHAREDBY is in REMOVED_DBOWNER_ZUIDS. SHAREDBY
     * becomes ZUID and SHAREDBYZAID is cleared.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewPermission set SHAREDBY=${ZUID:LONG},SHAREDBYZAID=NULL from ZDBDBObject where ZDBViewPermission.OBJID=ZDBDBObject.ID and DBID IN (${DBIDS:NUMBER_ARRAY}) AND SHAREDBY IN  (${REMOVED_DBOWNER_ZUIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBViewPermission set SHAREDBY=1,SHAREDBYZAID=NULL from ZDBDBObject where ZDBViewPermission.OBJID=ZDBDBObject.ID and DBID IN (1,2,3) AND SHAREDBY IN  (1,2,3)";

    public static class ARGS
    {
        /**
         * A NUMBER_ARRAY fills the IN list as bare comma-separated numbers, shown in the sample as
         * 1,2,3.
         */
        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "NUMBER_ARRAY";
        public static final String REMOVED_DBOWNER_ZUIDS = "REMOVED_DBOWNER_ZUIDS";
        public static final String REMOVED_DBOWNER_ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
