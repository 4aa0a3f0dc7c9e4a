/*
 * Query definition that lists the columns derived from one referred column, keeping only those
 * whose STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDEPENDENTCOLUMNS
{
    public static final String QUERY_NAME = "ZDBGetDependentColumns";
	/**
	 * Although written as a left join, the WHERE test on zc.STATUS drops any row without a
	 * matching column, because that row's STATUS would be null.
	 */
	public static final String TEMPLATE_QUERY = "select COLUMNID from ZDBDervRefColumns zr left join ZDBColumn zc on zc.ID=zr.COLUMNID where zc.STATUS = 1 and zr.REFERREDCOL=${COLID:LONG}";
	public static final String DUMMY_QUERY = "select COLUMNID from ZDBDervRefColumns zr left join ZDBColumn zc on zc.ID=zr.COLUMNID where zc.STATUS = 1 and zr.REFERREDCOL=1";

    public static final int COLUMNID = 0;
	public static final String COLUMNID_KEY = "COLUMNID";

    public static class ARGS  {
        public static final String COLID = "COLID";
        
        public static final String COLID_TYPE = "LONG";
        
        }
}
