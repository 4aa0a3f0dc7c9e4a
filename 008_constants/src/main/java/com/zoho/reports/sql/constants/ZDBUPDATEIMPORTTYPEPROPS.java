/*
 * Names the update that sets the import mode, column matching, sheet, failure mail count,
 * authentication type, file subtype and encrypted URL of one ZDBImportProps row chosen by OBJID.
 * The template mixes four placeholder types. ARGS repeats each name with the type after its colon,
 * so a rename or type change must be made in both places.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEIMPORTTYPEPROPS {


    public static final String QUERY_NAME = "ZDBUpdateImportTypeProps";


    /**
     * STRING placeholders are wrapped in quotes here, while the QUOTED_STRING one (SHEETNO) and
     * the LONG and BOOLEAN ones are not, so SHEETNO's value has to arrive already carrying its
     * quotes.
     */
    public static final String TEMPLATE_QUERY = "update ZDBImportProps set  IMPORTTYPE = '${IMPORTTYPE:STRING}', MATCHCOLS  = '${MATCHCOLS:STRING}', CANADDNEWCOLUMN = ${CANADDNEWCOLUMN:BOOLEAN}," +
            "SHEETNO = ${SHEETNO:QUOTED_STRING}, SCHFAILUREWARNMAILCOUNT = ${SCHFAILUREWARNMAILCOUNT:LONG}, AUTHENTICATIONTYPE = ${AUTHENTICATIONTYPE:LONG}," +
            "FILESUBTYPE='${FILESUBTYPE:STRING}',ENCRYPTED_URL = '${ENCRYPTED_URL:STRING}' where OBJID=${OBJID:LONG}";

    /**
     * In the filled form SHEETNO becomes '''QUOTED_STRING_SHEETNO''' and CANADDNEWCOLUMN becomes
     * true, showing how those two types expand.
     */
    public static final String DUMMY_QUERY = "update ZDBImportProps set  IMPORTTYPE = 'STRING_IMPORTTYPE', MATCHCOLS  = 'STRING_MATCHCOLS', CANADDNEWCOLUMN = true," +
            "SHEETNO = '''QUOTED_STRING_SHEETNO''', SCHFAILUREWARNMAILCOUNT = 1, AUTHENTICATIONTYPE = 1," +
            "FILESUBTYPE='STRING_FILESUBTYPE',ENCRYPTED_URL = 'STRING_ENCRYPTED_URL' where OBJID=1";


    public static class ARGS {
        public static final String MATCHCOLS = "MATCHCOLS";
        public static final String MATCHCOLS_TYPE = "STRING";

        public static final String SCHFAILUREWARNMAILCOUNT = "SCHFAILUREWARNMAILCOUNT";
        public static final String SCHFAILUREWARNMAILCOUNT_TYPE = "LONG";

        public static final String CANADDNEWCOLUMN = "CANADDNEWCOLUMN";
        public static final String CANADDNEWCOLUMN_TYPE = "BOOLEAN";

        public static final String FILESUBTYPE = "FILESUBTYPE";
        public static final String FILESUBTYPE_TYPE = "STRING";

        public static final String IMPORTTYPE = "IMPORTTYPE";
        public static final String IMPORTTYPE_TYPE = "STRING";

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

        public static final String ENCRYPTED_URL = "ENCRYPTED_URL";
        public static final String ENCRYPTED_URL_TYPE = "STRING";

        public static final String AUTHENTICATIONTYPE = "AUTHENTICATIONTYPE";
        public static final String AUTHENTICATIONTYPE_TYPE = "LONG";

        public static final String SHEETNO = "SHEETNO";
        public static final String SHEETNO_TYPE = "QUOTED_STRING";

    }

}
