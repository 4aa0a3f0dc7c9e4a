/*
 * MySQL update that resets nullability, uniqueness and default value for ColumnDetails rows chosen
 * by a list of COLUMN_IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOLDETSTODEFAULTVALS
{
    public static class ARGS
    {
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
    public static final String QUERY_NAME = "ZDBUpdateColDetsToDefaultVals";
    /**
     * COLIDS is a NUMBER_ARRAY placed inside IN (...); with the dummy list 1,2,3, three columns
     * get ISNULLABLE true, ISUNIQUE false and DEFAULT_VALUE NULL.
     */
    public static final String TEMPLATE_QUERY = "update ColumnDetails set ISNULLABLE = true, ISUNIQUE = false, DEFAULT_VALUE= NULL  where COLUMN_ID in (${COLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY = "update ColumnDetails set ISNULLABLE = true, ISUNIQUE = false, DEFAULT_VALUE= NULL  where COLUMN_ID in (1,2,3)";
}
