/*
 * Holds a statement that replaces the formula text, name, subtype, description and last-modified
 * time of one ZDBFormulaColumn row, chosen by ID. ARGS lists the six placeholders with their
 * types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEAGGFORCOLSFC{

    public static final String QUERY_NAME = "ZDBUpdateAggForColsFC" ;

    /**
     * SUBTYPE is declared LONG but sits inside quotes, so the dummy renders it as '1'. DESC is a
     * QUOTED_STRING and brings its own quotes. LASTMODIFIEDTIME is taken from the caller, not
     * computed in SQL.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormulaColumn " +
" set FORMULA='${FORMULA:STRING}',COLUMNNAME='${COLUMNNAME:STRING}',SUBTYPE='${SUBTYPE:LONG}',DESCRIPTION=${DESC:QUOTED_STRING}," +
"LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where ID = ${ID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBFormulaColumn " +
" set FORMULA='STRING_FORMULA',COLUMNNAME='STRING_COLUMNNAME',SUBTYPE='1',DESCRIPTION='''QUOTED_STRING_DESC'''," +
"LASTMODIFIEDTIME=1 where ID = 1";

    public static class ARGS{

        public static final String SUBTYPE = "SUBTYPE";
        public static final String SUBTYPE_TYPE = "LONG";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        public static final String COLUMNNAME = "COLUMNNAME";
        public static final String COLUMNNAME_TYPE = "STRING";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String FORMULA = "FORMULA";
        public static final String FORMULA_TYPE = "STRING";
        public static final String DESC = "DESC";
        public static final String DESC_TYPE = "QUOTED_STRING";


    }

};
