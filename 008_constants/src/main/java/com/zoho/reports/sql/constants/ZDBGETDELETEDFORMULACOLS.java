/*
 * Query definition that, given parent column IDs, returns the distinct IDs of columns derived from
 * them in ZDBDervRefColumns, limited to those with STATUS 0. DISTINCT collapses a column that
 * refers to several of the given parents into one row.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDFORMULACOLS
{
    public static final String QUERY_NAME = "ZDBGetDeletedFormulaCols";
	public static final String TEMPLATE_QUERY = "select distinct zdbc.ID from ZDBDervRefColumns drc inner join ZDBColumn zdbc on zdbc.ID = drc.COLUMNID where drc.REFERREDCOL in (${PARENTCOLS:NUMBER_ARRAY}) and zdbc.STATUS = 0";
	public static final String DUMMY_QUERY = "select distinct zdbc.ID from ZDBDervRefColumns drc inner join ZDBColumn zdbc on zdbc.ID = drc.COLUMNID where drc.REFERREDCOL in (1,2,3) and zdbc.STATUS = 0";

    public static final int zdbc_ID = 0;
	public static final String zdbc_ID_KEY = "zdbc_ID";

    public static class ARGS  {
        public static final String PARENTCOLS = "PARENTCOLS";
        
        public static final String PARENTCOLS_TYPE = "NUMBER_ARRAY";
        
        }
}
