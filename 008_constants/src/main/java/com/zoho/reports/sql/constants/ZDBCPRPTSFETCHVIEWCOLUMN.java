/*
 * Holds a named SQL query that selects the COLNAMES text from ZDBViewColumn rows of the given
 * views, joined to their ZDBColumn. ARGS pairs each ${NAME:TYPE} marker with its type, and
 * DUMMY_QUERY has 1,2,3 for both ID lists.
 */
package com.zoho.reports.sql.constants;

public class ZDBCPRPTSFETCHVIEWCOLUMN {

    public static final String QUERY_NAME = "ZDBCpRptsFetchViewColumn";

    /**
     * Because zdc.STATUS=1 sits in the inner join condition, view columns whose ZDBColumn has
     * another status are dropped. Columns whose PARENTVIEWID is not in the list are dropped too.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAMES:STRING} from ZDBViewColumn zdvc inner join  ZDBColumn zdc on zdvc.COLUMNID=zdc.ID and zdc.STATUS=1 where zdvc.VIEWID in (${VIEWIDS:NUMBER_ARRAY}) and zdc.PARENTVIEWID in (${PARENTVIEWIDS:NUMBER_ARRAY})";

    public static final String DUMMY_QUERY = "select STRING_COLNAMES from ZDBViewColumn zdvc inner join  ZDBColumn zdc on zdvc.COLUMNID=zdc.ID and zdc.STATUS=1 where zdvc.VIEWID in (1,2,3) and zdc.PARENTVIEWID in (1,2,3)";

    public static final String STRING_COLNAMES_KEY = "STRING_COLNAMES";

    public static final int STRING_COLNAMES = 0;

    public static class ARGS {

        public static final String COLNAMES = "COLNAMES";
        public static final String COLNAMES_TYPE = "STRING";
        public static final String VIEWIDS = "VIEWIDS";
        public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
        public static final String PARENTVIEWIDS = "PARENTVIEWIDS";
        public static final String PARENTVIEWIDS_TYPE = "NUMBER_ARRAY";
    }

}
