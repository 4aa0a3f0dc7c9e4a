/*
 * Holds the named template that reads ten parsing settings from the ZDBImportProps row of one
 * object, such as header row, separators, qualifier and date format. Each setting has a result
 * index and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXTIMPSECDLGPROPS {
    public static final String QUERY_NAME = "ZDBExtImpSecDlgProps";
    /**
     * The query selects by OBJID only. If no row exists for that object the result is empty, and
     * the query itself supplies no default values.
     */
    public static final String TEMPLATE_QUERY = "select FIRSTROWHEADER,DATEFORMAT,IMP_SEPARATOR,SKIPROWS,TEXTQUALIFIER,COMMENTCHAR,ONIMPERROR,THOUSANDSEPSYMBOL,DECIMALSEPSYMBOL,RETAIN_COLNAMES from ZDBImportProps where OBJID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select FIRSTROWHEADER,DATEFORMAT,IMP_SEPARATOR,SKIPROWS,TEXTQUALIFIER,COMMENTCHAR,ONIMPERROR,THOUSANDSEPSYMBOL,DECIMALSEPSYMBOL,RETAIN_COLNAMES from ZDBImportProps where OBJID=1";

    /**
     * Indexes count from 0 in select-list order, so RETAIN_COLNAMES, the tenth column, is 9.
     * Reordering the SELECT requires renumbering every constant.
     */
    public static final int FIRSTROWHEADER = 0;
    public static final String FIRSTROWHEADER_KEY = "FIRSTROWHEADER";

    public static final int DATEFORMAT = 1;
    public static final String DATEFORMAT_KEY = "DATEFORMAT";

    public static final int IMP_SEPARATOR = 2;
    public static final String IMP_SEPARATOR_KEY = "IMP_SEPARATOR";

    public static final int SKIPROWS = 3;
    public static final String SKIPROWS_KEY = "SKIPROWS";

    public static final int TEXTQUALIFIER = 4;
    public static final String TEXTQUALIFIER_KEY = "TEXTQUALIFIER";

    public static final int COMMENTCHAR = 5;
    public static final String COMMENTCHAR_KEY = "COMMENTCHAR";

    public static final int ONIMPERROR = 6;
    public static final String ONIMPERROR_KEY = "ONIMPERROR";

    public static final int THOUSANDSEPSYMBOL = 7;
    public static final String THOUSANDSEPSYMBOL_KEY = "THOUSANDSEPSYMBOL";

    public static final int DECIMALSEPSYMBOL = 8;
    public static final String DECIMALSEPSYMBOL_KEY = "DECIMALSEPSYMBOL";

    public static final int RETAIN_COLNAMES = 9;
    public static final String RETAIN_COLNAMES_KEY = "RETAIN_COLNAMES";

    /**
     * OBJID is the only argument and is bound as LONG.
     */
    public static class ARGS {

        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";

    }
}
