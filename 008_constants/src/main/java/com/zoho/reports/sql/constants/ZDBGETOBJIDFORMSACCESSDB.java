/*
 * Constants for a query returning the OBJID of each import row whose MSACCESSDBID matches one LONG
 * argument, kept only where the joined ZDBDBObject has STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDFORMSACCESSDB {
    public static final String QUERY_NAME = "ZDBGetObjIdForMSAccessDB";

    /**
     * The dummy form puts 1 where the LONG placeholder stands, giving runnable SQL of the same
     * shape.
     */
    public static final String TEMPLATE_QUERY = "Select OBJID from ZDBImportProps im join ZDBDBObject db on db.ID = im.OBJID where db.STATUS = 1 and MSACCESSDBID = ${MSACCESSDBID:LONG}";

    public static final String DUMMY_QUERY = "Select OBJID from ZDBImportProps im join ZDBDBObject db on db.ID = im.OBJID where db.STATUS = 1 and MSACCESSDBID = 1";

    public static class ARGS {
        public static final String MSACCESSDBID = "MSACCESSDBID";
        public static final String MSACCESSDBID_TYPE = "LONG";
    }

    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";

}
