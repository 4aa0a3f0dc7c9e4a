/*
 * Holds a statement that sets SUBTYPE to a fixed value on the ZDBColumn rows listed by ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEAUTONUMMETATODEFAULT{

    public static final String QUERY_NAME = "ZDBUpdateAutoNumMetaToDefault" ;

    /**
     * COLID is typed LONG even though it sits in an IN list, and the dummy fills it with a single
     * 1.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn set SUBTYPE = 5 "+
" where id in (${COLID:LONG})";

    public static final String DUMMY_QUERY = "update ZDBColumn set SUBTYPE = 5 "+
" where id in (1)";

    public static class ARGS{

        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";


    }

};
