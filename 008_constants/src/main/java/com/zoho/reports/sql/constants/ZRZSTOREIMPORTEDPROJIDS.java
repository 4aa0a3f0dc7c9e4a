/*
 * Names an SQL insert that stores imported project id rows for a connector database in one
 * statement.
 */
package com.zoho.reports.sql.constants;

public class ZRZSTOREIMPORTEDPROJIDS{

    public static final String QUERY_NAME ="ZRZStoreImportedProjIds";

    /**
     * The whole values list comes from VALUEARR, one inner array per row tuple.
     */
    public static final String TEMPLATE_QUERY ="INSERT into ZRZProjectsImportedProjIds(CONNDBINFOID,PROJECTIDS,STATUS) values ${VALUEARR:OBJECT_2D_ARRAY}";

    public static final String DUMMY_QUERY ="INSERT into ZRZProjectsImportedProjIds(CONNDBINFOID,PROJECTIDS,STATUS) values (1,'one'),(2,'two')";

    public static class ARGS {
        public static final String VALUEARR ="VALUEARR";
        public static final String VALUEARR_TYPE ="OBJECT_2D_ARRAY";
    }
}
