/*
 * Constants for a query listing the distinct OBJIDs recorded in ConnDeletedColsAudit for a set of
 * column IDs, kept only where the joined ZDBDBObject has STATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDFROMDELETEDCOLSAUDIT {
    public static final String QUERY_NAME = "ZDBGetObjIDFromDeletedColsAudit";

    /**
     * COLLIST is an OBJECT_ARRAY expanded into the IN list; the dummy shows it as the quoted items
     * "1","2","3", and distinct folds repeats into one row.
     */
    public static final String TEMPLATE_QUERY = "select distinct cd.OBJID from ConnDeletedColsAudit cd inner join ZDBDBObject dbobj on dbobj.ID = cd.OBJID where cd.COLUMNID in (${COLLIST:OBJECT_ARRAY}) and dbobj.STATUS = 0";

    public static final String DUMMY_QUERY = "select distinct cd.OBJID from ConnDeletedColsAudit cd inner join ZDBDBObject dbobj on dbobj.ID = cd.OBJID where cd.COLUMNID in (\"1\",\"2\",\"3\") and dbobj.STATUS = 0";

    public static class ARGS {
        public static final String COLLIST = "COLLIST";
        public static final String COLLIST_TYPE = "OBJECT_ARRAY";
    }

    public static final int cd_OBJID = 0;
    public static final String cd_OBJID_KEY = "cd_OBJID";

}
