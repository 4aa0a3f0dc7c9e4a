/*
 * Describes a multi-row insert into TWImportedProjIds whose whole VALUES part comes from the
 * single OBJECT_2D_ARRAY argument PROJ; the dummy form shows parenthesised row tuples joined by
 * commas.
 */
package com.zoho.reports.sql.constants;

public class TWINSSELPROJS {
    public static final String QUERY_NAME = "TWInsSelProjs";

    public static final String TEMPLATE_QUERY = "insert into TWImportedProjIds(CONNDBINFOID, PROJID, ISNEW) values ${PROJ:OBJECT_2D_ARRAY}";

    public static final String DUMMY_QUERY = "insert into TWImportedProjIds(CONNDBINFOID, PROJID, ISNEW) values (1,'one'),(2,'two')";

    
    public static class ARGS {
        public static final String PROJ = "PROJ";
        public static final String PROJ_TYPE = "OBJECT_2D_ARRAY";

    }
   
}
