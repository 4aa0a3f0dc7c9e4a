package com.zoho.reports.sql.constants;

/**
 * Maps a constraint id to relation ids with no STATUS filter, so inactive relations are returned
 * too.
 */
public class  ZDBGETRELINFOBYCONSTRAINTID
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRelInfoByConstraintId";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "Select ID from ZDBTableRelInfo where CONSTRAINT_ID=${CONSTRAINT_ID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "Select ID from ZDBTableRelInfo where CONSTRAINT_ID=1";
    /** Column Positions. */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
    /**
     * Inner class of ZDBGETRELINFOBYCONSTRAINTID helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** constrainId. */
        public static final String CONSTRAINT_ID = "CONSTRAINT_ID";
        /**
         * LONG matches ${CONSTRAINT_ID:LONG}; the dummy query substitutes 1.
         */
        public static final String CONSTRAINT_ID_TYPE = "LONG";
    }
}
