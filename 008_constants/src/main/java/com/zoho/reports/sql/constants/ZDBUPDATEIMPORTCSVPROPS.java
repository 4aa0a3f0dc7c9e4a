/*
 * Holds the named SQL update that rewrites the CSV parsing settings of one ZDBImportProps row,
 * keyed by OBJID. TEMPLATE_QUERY carries ${NAME:TYPE} placeholders. ARGS lists each placeholder
 * name with the type written after its colon, so the two must be changed together. DUMMY_QUERY is
 * the same statement with every placeholder already filled by a sample value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEIMPORTCSVPROPS {

    public static final String QUERY_NAME = "ZDBUpdateImportCSVProps";

    /**
     * Every placeholder except OBJID sits inside single quotes, the LONG ones included, so a
     * separator or skip count reaches the table as a quoted literal.
     */
    public static final String TEMPLATE_QUERY = "update ZDBImportProps set DATEFORMAT = '${DATEFORMAT:STRING}', IMP_SEPARATOR='${IMP_SEPARATOR:LONG}',TEXTQUALIFIER='${TEXTQUALIFIER:LONG}',SKIPROWS='${SKIPROWS:LONG}',COMMENTCHAR='${COMMENTCHAR:STRING}',THOUSANDSEPSYMBOL='${THOUSANDSEPSYMBOL:LONG}',DECIMALSEPSYMBOL='${DECIMALSEPSYMBOL:LONG}',RETAIN_COLNAMES='${RETAIN_COLNAMES:STRING}' where OBJID=${OBJID:LONG}";

    /**
     * Each STRING placeholder becomes STRING_ plus its name and each LONG becomes 1, so
     * ${DATEFORMAT:STRING} turns into STRING_DATEFORMAT and ${SKIPROWS:LONG} into 1.
     */
    public static final String DUMMY_QUERY = "update ZDBImportProps set DATEFORMAT = 'STRING_DATEFORMAT', IMP_SEPARATOR='1',TEXTQUALIFIER='1',SKIPROWS='1',COMMENTCHAR='STRING_COMMENTCHAR',THOUSANDSEPSYMBOL='1',DECIMALSEPSYMBOL='1',RETAIN_COLNAMES='STRING_RETAIN_COLNAMES' where OBJID=1";

    public static class ARGS {

        public static final String DATEFORMAT = "DATEFORMAT";
        public static final String DATEFORMAT_TYPE = "STRING";

        public static final String TEXTQUALIFIER = "TEXTQUALIFIER";
        public static final String TEXTQUALIFIER_TYPE = "LONG";

        public static final String IMP_SEPARATOR = "IMP_SEPARATOR";
        public static final String IMP_SEPARATOR_TYPE = "LONG";

        public static final String RETAIN_COLNAMES = "RETAIN_COLNAMES";
        public static final String RETAIN_COLNAMES_TYPE = "STRING";

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";


        public static final String THOUSANDSEPSYMBOL = "THOUSANDSEPSYMBOL";
        public static final String THOUSANDSEPSYMBOL_TYPE = "LONG";

        public static final String SKIPROWS = "SKIPROWS";
        public static final String SKIPROWS_TYPE = "LONG";

        public static final String DECIMALSEPSYMBOL = "DECIMALSEPSYMBOL";
        public static final String DECIMALSEPSYMBOL_TYPE = "LONG";

        public static final String COMMENTCHAR = "COMMENTCHAR";
        public static final String COMMENTCHAR_TYPE = "STRING";
    }
}
