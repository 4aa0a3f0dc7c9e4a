/*
 * Describes a select of PROJID and ISNEW for every TWImportedProjIds row of one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class TWGETSELPROJS {
    public static final String QUERY_NAME = "TWGetSelProjs";

    public static final String TEMPLATE_QUERY = "Select PROJID, ISNEW from TWImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "Select PROJID, ISNEW from TWImportedProjIds where CONNDBINFOID = 1";

    /**
     * Result column positions follow the select list: PROJID is 0 and ISNEW is 1, each paired with
     * a _KEY holding the column name, so reordering the select means renumbering these.
     */
    public static final int PROJID = 0;
    public static final String PROJID_KEY = "PROJID";
    public static final int ISNEW = 1;
    public static final String ISNEW_KEY = "ISNEW";
    
    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
   
}
