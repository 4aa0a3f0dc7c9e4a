/*
 * Holds a query that, for a column COLID in view OBJID, finds the other columns sharing a
 * ZDBRelColInfo relation with it and returns each with that relation id.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETREFCOLLOGICALLOOKUP
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRefColLogicalLookup";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select rel1.ColumnID,rel1.relationid from ZDBColumn zc join ZDBRelColInfo rel on zc.ID = rel.ColumnID and zc.ID = ${COLID:LONG} join ZDBRelColInfo rel1 on rel1.RelationID = rel.RelationID where zc.PARENTVIEWID = ${OBJID:LONG} and rel1.ColumnID != ${COLID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select rel1.ColumnID,rel1.relationid from ZDBColumn zc join ZDBRelColInfo rel on zc.ID = rel.ColumnID and zc.ID = 1 join ZDBRelColInfo rel1 on rel1.RelationID = rel.RelationID where zc.PARENTVIEWID = 1 and rel1.ColumnID != 1";
    /** Column Positions. */
    public static final int rel1_ColumnID = 0;
    /**
     * Example: if relation 7 links columns 10 and 20, binding COLID 10 returns the row 20, 7; the
     * != test drops column 10 itself.
     */
    public static final String rel1_ColumnID_KEY = "rel1_ColumnID";
    public static final int rel1_relationid = 1;
    public static final String rel1_relationid_KEY = "rel1_relationid";
    /**
     * Inner class of ZDBGETREFCOLLOGICALLOOKUP helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** objId. */
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        /** refColId. */
        public static final String COLID = "COLID";
        /**
         * COLID appears twice in the template, in the join and in the != test, so one bound value
         * serves both.
         */
        public static final String COLID_TYPE = "LONG";
    }
}
