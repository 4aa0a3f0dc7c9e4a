/*
 * Constants for a query returning the OBJID of each import row whose WORKBOOKID equals one LONG
 * argument, kept only where the joined ZDBDBObject has STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDFROMWORKBOOKID {
    public static final String QUERY_NAME = "ZDBGetObjIdFromWorkbookid";

    /**
     * WORKBOOKID is unqualified, so it must be a column of only one of the two joined tables.
     */
    public static final String TEMPLATE_QUERY = "Select OBJID from ZDBImportProps im join ZDBDBObject db on db.ID = im.OBJID where db.STATUS = 1 and WORKBOOKID = ${WORKBOOKID:LONG}";

    public static final String DUMMY_QUERY = "Select OBJID from ZDBImportProps im join ZDBDBObject db on db.ID = im.OBJID where db.STATUS = 1 and WORKBOOKID = 1";

    public static class ARGS {
        public static final String WORKBOOKID = "WORKBOOKID";
        public static final String WORKBOOKID_TYPE = "LONG";
    }

    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";

}
