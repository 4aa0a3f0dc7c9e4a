/*
 * Clears GRPPERMISSION on active objects (STATUS = 1) in the given databases that are owned by any
 * of the given users.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEOBJGROUPPERMSFORDB {
    public static final String QUERY_NAME = "ZDBUpdateObjGroupPermsForDB";
    /**
     * Both lists must match for a row to change: with DBID 5 and ZUIDS 8,9, an object in database
     * 5 owned by user 7 keeps its flag.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBObject set GRPPERMISSION = false where DBID IN (${DBID:NUMBER_ARRAY}) and STATUS = 1 and OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ZDBDBObject set GRPPERMISSION = false where DBID IN (1,2,3) and STATUS = 1 and OWNER_ZUID IN (1,2,3)";

    public static class ARGS {
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "NUMBER_ARRAY";

    }
}
