package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetInvolvedColumnsForReport
 */
public class GETINVOLVEDCOLUMNSFORREPORT
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetInvolvedColumnsForReport";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select distinct(case when zavci.COLUMN_ID is NULL then zavci.FORMULA_ID "
                                                    +                                                             "else zavci.COLUMN_ID "
                                                    +                                                        "end) "
                                                    +                                              "from ZDBDBObject zdo "
                                                    +                                                      "inner join ZAViewColInst zavci "
                                                    +                                                        "on zdo.ID = zavci.VIEWID "
                                                    +                                                            "where zavci.VIEWID=${VIEWID:LONG} "
                                                    + "union "
                                               +    "select distinct(case when zac.COLUMN_ID is NULL then zac.FORMULA_ID else zac.COLUMN_ID end) "
                                                +             "from ZDBDBObject zdo "
                                                +             "inner join ZACriteria zac on zdo.ID = zac.VIEWID "
                                                +             "where zac.VIEWID=${VIEWID:LONG} "
                                                +             "union "
                                                        +                    "select distinct(case when zav.COLUMN_ID is NULL then zav.FORMULA_ID else zav.COLUMN_ID end) "
                                                        +                    "from ZDBDBObject zdo "
                                                        +                    "inner join ZAVMFilters zav on zdo.ID = zav.VIEWID "
                                                         +                    "where zav.VIEWID=${VIEWID:LONG}";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select distinct(case when zavci.COLUMN_ID is NULL then zavci.FORMULA_ID "
                                                +                                                             "else zavci.COLUMN_ID "
                                                +                                                        "end) "
                                                +                                              "from ZDBDBObject zdo "
                                                +                                                      "inner join ZAViewColInst zavci "
                                                +                                                        "on zdo.ID = zavci.VIEWID "
                                                +                                                            "where zavci.VIEWID=1 "
                                                + "union "
                                           +    "select distinct(case when zac.COLUMN_ID is NULL then zac.FORMULA_ID else zac.COLUMN_ID end) "
                                            +             "from ZDBDBObject zdo "
                                            +             "inner join ZACriteria zac on zdo.ID = zac.VIEWID "
                                            +             "where zac.VIEWID=1 "
                                            +             "union "
                                                    +                    "select distinct(case when zav.COLUMN_ID is NULL then zav.FORMULA_ID else zav.COLUMN_ID end) "
                                                    +                    "from ZDBDBObject zdo "
                                                    +                    "inner join ZAVMFilters zav on zdo.ID = zav.VIEWID "
                                                     +                    "where zav.VIEWID=1";
    /**
     * The INDEX for the column CASE WHEN (zavci.COLUMN_ID IS NULL) THEN zavci.FORMULA_ID ELSE zavci.COLUMN_ID END  in the select query.
     */
    public static final int case_when_zavci_COLUMN_ID_is_NULL_then_zavci_FORMULA_ID_else_zavci_COLUMN_ID_end = 0;
    /**
     * The displayName of the column CASE WHEN (zavci.COLUMN_ID IS NULL) THEN zavci.FORMULA_ID ELSE zavci.COLUMN_ID END .
     */
    public static final  String case_when_zavci_COLUMN_ID_is_NULL_then_zavci_FORMULA_ID_else_zavci_COLUMN_ID_end_KEY = "case_when_zavci_COLUMN_ID_is_NULL_then_zavci_FORMULA_ID_else_zavci_COLUMN_ID_end";
    /**
     * This class contains the name of the arguments used in the query GetInvolvedColumnsForReport
     */
    public static class ARGS {
        /**
         * This contains the name of the argument VIEWID used in the query GetInvolvedColumnsForReport
         */
        public static final String VIEWID = "VIEWID";
        /**
         * This contains the type name of the argument VIEWID used in the query GetInvolvedColumnsForReport
         */
        public static final String VIEWID_TYPE = "LONG";

    }
}
