/*
 * Holds a statement that renames one ZDBFormulaColumn row and replaces its description, keyed by
 * ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEAGGFORCOLNAME{

    public static final String QUERY_NAME = "ZDBUpdateAggForColName" ;

    /**
     * COLUMNNAME is wrapped in quotes by the template itself. DESC is a QUOTED_STRING and has no
     * quotes here, because the dummy shows it arriving already quoted as '''QUOTED_STRING_DESC'''.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormulaColumn set COLUMNNAME='${COLUMNNAME:STRING}',DESCRIPTION=${DESC:QUOTED_STRING} where ID = ${ID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBFormulaColumn set COLUMNNAME='STRING_COLUMNNAME',DESCRIPTION='''QUOTED_STRING_DESC''' where ID = 1";

    public static class ARGS{

        public static final String COLUMNNAME = "COLUMNNAME";
        public static final String COLUMNNAME_TYPE = "STRING";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String DESC = "DESC";
        public static final String DESC_TYPE = "QUOTED_STRING";


    }

};
