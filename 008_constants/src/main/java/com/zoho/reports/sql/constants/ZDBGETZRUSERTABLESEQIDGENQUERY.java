/*
 * Names a SELECT that starts from the SQGeneration row for a USERID and left-joins TableDetails
 * and ZRUserTableSeqIDGeneration for a TABLEID. It also holds a literal-1 copy and seven
 * alias-prefixed index/key pairs. Both joins are LEFT, so the SQGeneration columns come back
 * whenever that row exists. The td and zrutuidgen columns are NULL when no table row or sequence
 * row matches.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZRUSERTABLESEQIDGENQUERY {

    public static final String QUERY_NAME = "ZDBGetZRUserTableSeqIDGenQuery";
    /**
     * USERID appears twice in the text, once in the join condition and once in the WHERE clause.
     * For example, USERID 5 and TABLEID 9 with no TableDetails row 9 yield one row with indexes 3
     * to 6 NULL.
     */
    public static final String TEMPLATE_QUERY = "Select sqg.ID, sqg.STARTID, sqg.BATCHNUMBER, td.TABLE_ID, zrutuidgen.TABLE_ID, zrutuidgen.BATCHNUMBER, zrutuidgen.BATCHSIZE From SQGeneration sqg Left join TableDetails td on sqg.ID = ${USERID:LONG} and td.TABLE_ID = ${TABLEID:LONG} Left Join ZRUserTableSeqIDGeneration zrutuidgen ON td.TABLE_ID = zrutuidgen.TABLE_ID where sqg.ID = ${USERID:LONG}";
    
    public static class ARGS{
		
		/**
		 * The arguments are listed as TABLEID then USERID, which is not the order in which they
		 * appear in the query.
		 */
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "Select sqg.ID, sqg.STARTID, sqg.BATCHNUMBER, td.TABLE_ID, zrutuidgen.TABLE_ID, zrutuidgen.BATCHNUMBER, zrutuidgen.BATCHSIZE From SQGeneration sqg Left join TableDetails td on sqg.ID = 1 and td.TABLE_ID = 1 Left Join ZRUserTableSeqIDGeneration zrutuidgen ON td.TABLE_ID = zrutuidgen.TABLE_ID where sqg.ID = 1";
	
	public static final int sqg_ID = 0;
	public static final String sqg_ID_KEY = "sqg_ID";
	public static final int sqg_STARTID = 1;
	public static final String sqg_STARTID_KEY = "sqg_STARTID";
	public static final int sqg_BATCHNUMBER = 2;
	public static final String sqg_BATCHNUMBER_KEY = "sqg_BATCHNUMBER";
	public static final int td_TABLE_ID = 3;
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
	/**
	 * TABLE_ID and BATCHNUMBER are each selected twice, and the alias prefix keeps their keys
	 * apart. For example, td_TABLE_ID is at 3 and zrutuidgen_TABLE_ID is at 4.
	 */
	public static final int zrutuidgen_TABLE_ID = 4;
	public static final String zrutuidgen_TABLE_ID_KEY = "zrutuidgen_TABLE_ID";
	public static final int zrutuidgen_BATCHNUMBER = 5;
	public static final String zrutuidgen_BATCHNUMBER_KEY = "zrutuidgen_BATCHNUMBER";
	public static final int zrutuidgen_BATCHSIZE = 6;
	public static final String zrutuidgen_BATCHSIZE_KEY = "zrutuidgen_BATCHSIZE";
}
