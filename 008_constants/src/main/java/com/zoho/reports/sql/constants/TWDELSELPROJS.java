/*
 * Describes a delete of every TWImportedProjIds row for one CONNDBINFOID, the only argument and
 * typed LONG; the dummy form uses 1 there.
 */
package com.zoho.reports.sql.constants;

public class TWDELSELPROJS {
    public static final String QUERY_NAME = "TWDelSelProjs";

    public static final String TEMPLATE_QUERY = "delete from TWImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "delete from TWImportedProjIds where CONNDBINFOID = 1";

    
    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
   
}
