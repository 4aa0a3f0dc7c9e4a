/*
 * Names a RENAME TABLE statement that moves the TOTABLENAME table aside to SWAPTABLENAME and gives
 * that name to the FROMTABLENAME table.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEQRYTBL {
    public static class ARGS {
		public static final String SWAPTABLENAME = "SWAPTABLENAME";
		public static final String SWAPTABLENAME_TYPE = "STRING";
		public static final String FROMTABLENAME = "FROMTABLENAME";
		public static final String FROMTABLENAME_TYPE = "STRING";
		public static final String TOTABLENAME = "TOTABLENAME";
		public static final String TOTABLENAME_TYPE = "STRING";
	}
    public static final String QUERY_NAME = "ZDBRenameQryTbl";
    /**
     * Order matters: with A as TO, B as FROM and S as SWAP, A becomes S first so that B can become
     * A, and the old A remains as S.
     */
    public static final String TEMPLATE_QUERY = "RENAME TABLE `${TOTABLENAME:STRING}` TO `${SWAPTABLENAME:STRING}`, `${FROMTABLENAME:STRING}` TO `${TOTABLENAME:STRING}`";
    public static final String DUMMY_QUERY = "RENAME TABLE `STRING_TOTABLENAME` TO `STRING_SWAPTABLENAME`, `STRING_FROMTABLENAME` TO `STRING_TOTABLENAME`";
}
