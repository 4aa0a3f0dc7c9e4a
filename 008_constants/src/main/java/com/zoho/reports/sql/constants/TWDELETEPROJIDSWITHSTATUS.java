/*
 * Describes a delete on TWImportedProjIds rows for one CONNDBINFOID, a list of PROJID values and
 * one ISNEW value. Placeholders take the form ${NAME:TYPE}, and ARGS repeats each name with its
 * type.
 */
package com.zoho.reports.sql.constants;

public class TWDELETEPROJIDSWITHSTATUS {
    public static final String QUERY_NAME = "TWDeleteProjIdsWithStatus";

    public static final String TEMPLATE_QUERY = "Delete from TWImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG} and PROJID in (${PROJID:OBJECT_ARRAY}) and ISNEW = ${STATUS:LONG}";

    public static final String DUMMY_QUERY = "Delete from TWImportedProjIds where CONNDBINFOID = 1 and PROJID in (\"1\",\"2\",\"3\") and ISNEW = 1";

    
    public static class ARGS {
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";

        /**
         * The OBJECT_ARRAY value fills the parenthesised IN list, as the dummy form shows with
         * three quoted ids.
         */
        public static final String PROJID = "PROJID";
        public static final String PROJID_TYPE = "OBJECT_ARRAY";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
   
}
