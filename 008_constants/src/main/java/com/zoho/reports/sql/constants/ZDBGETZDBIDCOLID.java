/*
 * Names a SELECT that finds the ZDBColumn ID under a given PARENTVIEWID whose ColumnDetails entry
 * is named '__ZDBID'. It also holds a copy bound to 1 and the index and key of that ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZDBIDCOLID {

    public static final String QUERY_NAME = "ZDBGetZDBIDColId";
    /**
     * The column name is a literal in the text, not a parameter; only PARENTVIEWID is bound, and
     * more than one row can match.
     */
    public static final String TEMPLATE_QUERY = "select ID from ZDBColumn c inner join ColumnDetails cd on cd.COLUMN_ID = c.ID where c.PARENTVIEWID = ${PARENTVIEWID:LONG} and cd.COLUMN_NAME = '__ZDBID'";
    
    public static class ARGS{
		
		public static final String PARENTVIEWID = "PARENTVIEWID";
		public static final String PARENTVIEWID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "select ID from ZDBColumn c inner join ColumnDetails cd on cd.COLUMN_ID = c.ID where c.PARENTVIEWID = 1 and cd.COLUMN_NAME = '__ZDBID'";
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
