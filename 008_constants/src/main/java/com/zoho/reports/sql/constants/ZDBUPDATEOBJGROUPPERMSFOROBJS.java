package com.zoho.reports.sql.constants;

/**
 * Query - Update ZDBDBObject to remove group permissions for the objects with given object ids. Given zuids are owner of these objects.
 */

public class ZDBUPDATEOBJGROUPPERMSFOROBJS {
    public final static String QUERY_NAME = "ZDBUpdateObjGroupPermsForObjs";
    /**
     * Only rows with STATUS = 1 that are owned by one of the given zuids are changed. An id in
     * OBJIDS owned by anyone else keeps its group permission.
     */
    public final static String TEMPLATE_QUERY = "update ZDBDBObject set GRPPERMISSION = false where ID IN (${OBJIDS:NUMBER_ARRAY}) and OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) and STATUS = 1";
    public final static String DUMMY_QUERY = "update ZDBDBObject set GRPPERMISSION = false where ID IN (1,2,3) and OWNER_ZUID IN (1,2,3) and STATUS = 1";

    public static class ARGS{
        public final static String ZUIDS = "ZUIDS";
        public final static String ZUIDS_TYPE = "NUMBER_ARRAY";
        public final static String OBJIDS = "OBJIDS";
        public final static String OBJIDS_TYPE = "NUMBER_ARRAY";
    }
}
