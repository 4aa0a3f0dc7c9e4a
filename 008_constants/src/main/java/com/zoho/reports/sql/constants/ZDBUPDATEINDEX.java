/*
 * Names the update that gives one ZDBColumn row, found by ID from COLID, a new DERV_INDEX taken
 * from NEWINDEX. Both arguments are LONG, and the filled sample sets each to 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEINDEX {


    public static final String QUERY_NAME = "ZDBUpdateIndex";


    public static final String TEMPLATE_QUERY = "update ZDBColumn set DERV_INDEX=${NEWINDEX:LONG} where ID=${COLID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBColumn set DERV_INDEX=1 where ID=1";


    public static class ARGS {
        public static final String NEWINDEX = "NEWINDEX";
        public static final String NEWINDEX_TYPE = "LONG";
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";
    }

}
