/*
 * Query definition that maps a set of IDs to the distinct TABLEOBJID values in ZDBQueryTblRefInfo.
 * Unlike the three-column variant, it does not include the given IDs themselves.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPENDANTOBJTBLIDSFORQUERYTBLID
{
    public static final String QUERY_NAME = "ZDBGetDependantObjTblIdsForQueryTblId";
	public static final String TEMPLATE_QUERY = "SELECT distinct(TABLEOBJID) from ZDBQueryTblRefInfo where ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT distinct(TABLEOBJID) from ZDBQueryTblRefInfo where ID IN (1,2,3)";

    public static final int TABLEOBJID = 0;
	public static final String TABLEOBJID_KEY = "TABLEOBJID";

    public static class ARGS  {
        public static final String OBJIDS = "OBJIDS";
        
        public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
        
        }
}
