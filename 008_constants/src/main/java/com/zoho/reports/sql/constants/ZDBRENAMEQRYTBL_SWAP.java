/*
 * Names a RENAME TABLE statement that exchanges the names of the FROMTABLENAME and TOTABLENAME
 * tables, using SWAPTABLENAME as a temporary name.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEQRYTBL_SWAP {
    public static class ARGS {
		public static final String SWAPTABLENAME = "SWAPTABLENAME";
		public static final String SWAPTABLENAME_TYPE = "STRING";
		public static final String FROMTABLENAME = "FROMTABLENAME";
		public static final String FROMTABLENAME_TYPE = "STRING";
		public static final String TOTABLENAME = "TOTABLENAME";
		public static final String TOTABLENAME_TYPE = "STRING";
	}
    public static final String QUERY_NAME = "ZDBRenameQryTbl_swap";
    /**
     * Traced with A as TO, B as FROM and S as SWAP: A becomes S, B becomes A, then S becomes B, so
     * the old A ends up named B and SWAPTABLENAME must be free beforehand.
     */
    public static final String TEMPLATE_QUERY = "RENAME TABLE `${TOTABLENAME:STRING}` TO `${SWAPTABLENAME:STRING}`, `${FROMTABLENAME:STRING}` TO `${TOTABLENAME:STRING}`, `${SWAPTABLENAME:STRING}` TO `${FROMTABLENAME:STRING}`";
    public static final String DUMMY_QUERY = "RENAME TABLE `STRING_TOTABLENAME` TO `STRING_SWAPTABLENAME`, `STRING_FROMTABLENAME` TO `STRING_TOTABLENAME`, `STRING_SWAPTABLENAME` TO `STRING_FROMTABLENAME`";
}
