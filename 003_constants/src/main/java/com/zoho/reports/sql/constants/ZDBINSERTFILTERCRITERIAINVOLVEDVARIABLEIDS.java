/*
 * Inserts many (PERMROWID, VARIABLE_ID) rows into ZDBSFCVariableRefDets with one statement. The
 * whole values list comes from a single OBJECT_2D_ARRAY argument, and no result columns are
 * defined.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTFILTERCRITERIAINVOLVEDVARIABLEIDS {
        public static final String QUERY_NAME = "ZDBInsertFilterCriteriaInvolvedVariableIds";
        public static class ARGS{
                public static final String VARIDINFO = "VARIDINFO";
                public static final String VARIDINFO_TYPE = "OBJECT_2D_ARRAY";
                
        }
        /**
         * DUMMY_QUERY shows the shape the argument expands to: a comma-separated list of
         * parenthesised tuples, here two rows.
         */
        public static final String TEMPLATE_QUERY = "insert into ZDBSFCVariableRefDets(PERMROWID,VARIABLE_ID) values ${VARIDINFO:OBJECT_2D_ARRAY}";
        public static final String DUMMY_QUERY = "insert into ZDBSFCVariableRefDets(PERMROWID,VARIABLE_ID) values (1,'one'),(2,'two')";
}
