/*
 * Holds the named template that reads six import settings from the ZDBImportProps row of one
 * object. Each selected column has a result index and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXTIMPFIRSTDLGPROPS {
    public static final String QUERY_NAME = "ZDBExtImpFirstDlgProps";
    /**
     * The column order here fixes the index constants below. Adding or moving a column means
     * renumbering them.
     */
    public static final String TEMPLATE_QUERY = "select IMPORTTYPE,FILETYPE,FILELOCATION,MATCHCOLS,ENCRYPTED_URL,FILESUBTYPE from ZDBImportProps where OBJID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select IMPORTTYPE,FILETYPE,FILELOCATION,MATCHCOLS,ENCRYPTED_URL,FILESUBTYPE from ZDBImportProps where OBJID=1";

    public static final int IMPORTTYPE = 0;
    public static final String IMPORTTYPE_KEY = "IMPORTTYPE";

    public static final int FILETYPE = 1;
    public static final String FILETYPE_KEY = "FILETYPE";

    public static final int FILELOCATION = 2;
    public static final String FILELOCATION_KEY = "FILELOCATION";

    public static final int MATCHCOLS = 3;
    public static final String MATCHCOLS_KEY = "MATCHCOLS";

    public static final int ENCRYPTED_URL = 4;
    public static final String ENCRYPTED_URL_KEY = "ENCRYPTED_URL";

    /**
     * The last index is 5 because six columns are selected, counting from 0.
     */
    public static final int FILESUBTYPE = 5;
    public static final String FILESUBTYPE_KEY = "FILESUBTYPE";

    public static class ARGS {

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }
}
