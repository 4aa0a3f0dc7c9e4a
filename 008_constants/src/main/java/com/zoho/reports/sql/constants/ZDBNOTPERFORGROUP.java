/*
 * Counts how many of OBJIDS name ZDBDBObject rows with GRPPERMISSION false. Ids with no row add
 * nothing, so 0 means none of the existing listed objects has it false. The count is read at index
 * 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBNOTPERFORGROUP {

    public static final String QUERY_NAME = "ZDBNotPerForGroup";

    public static final String TEMPLATE_QUERY = "select count(ID) from ZDBDBObject dbobj where dbobj.GRPPERMISSION=false and dbobj.ID in  (${OBJIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select count(ID) from ZDBDBObject dbobj where dbobj.GRPPERMISSION=false and dbobj.ID in  (1,2,3)";

    public static final int count_ID = 0;
    public static final String count_ID_KEY = "count_ID";

    public static class ARGS {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
    }
}
