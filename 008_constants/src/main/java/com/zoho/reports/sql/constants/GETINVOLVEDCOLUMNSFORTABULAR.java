package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetInvolvedColumnsForTabular
 */
public class GETINVOLVEDCOLUMNSFORTABULAR
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetInvolvedColumnsForTabular";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select COLUMNID from ZDBViewColumn where VIEWID=${VIEWID:LONG}";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select COLUMNID from ZDBViewColumn where VIEWID=1";
    /**
     * The INDEX for the column COLUMNID in the select query.
     */
    public static final int COLUMNID = 0;
    /**
     * The displayName of the column COLUMNID.
     */
    public static final  String COLUMNID_KEY = "COLUMNID";
    /**
     * This class contains the name of the arguments used in the query GetInvolvedColumnsForTabular
     */
    public static class ARGS {
        /**
         * This contains the name of the argument VIEWID used in the query GetInvolvedColumnsForTabular
         */
        public static final String VIEWID = "VIEWID";
        /**
         * This contains the type name of the argument VIEWID used in the query GetInvolvedColumnsForTabular
         */
        public static final String VIEWID_TYPE = "LONG";

    }
}
