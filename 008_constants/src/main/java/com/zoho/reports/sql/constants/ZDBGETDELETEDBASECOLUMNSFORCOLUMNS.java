/*
 * Query definition that takes one column ID and returns the columns it refers to through
 * ZDBDervRefColumns that have STATUS 0, with the parent view of each. Unlike the array-based
 * queries, its single argument is a LONG, so the dummy form puts the literal 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELETEDBASECOLUMNSFORCOLUMNS
{
    public static final String QUERY_NAME = "ZDBGetDeletedBaseColumnsForColumns";
	public static final String TEMPLATE_QUERY = "select zc.ID,zc.PARENTVIEWID  from ZDBDervRefColumns zr inner join ZDBColumn zc on zr.REFERREDCOL = zc.ID "+
"inner join ZDBDBObject dbobj on dbobj.ID = zc.PARENTVIEWID "+
"where zr.COLUMNID = ${COLID:LONG} and zc.STATUS = 0";
	public static final String DUMMY_QUERY = "select zc.ID,zc.PARENTVIEWID  from ZDBDervRefColumns zr inner join ZDBColumn zc on zr.REFERREDCOL = zc.ID "+
"inner join ZDBDBObject dbobj on dbobj.ID = zc.PARENTVIEWID "+
"where zr.COLUMNID = 1 and zc.STATUS = 0";

    public static final int zc_ID = 0;
	public static final String zc_ID_KEY = "zc_ID";

    public static final int zc_PARENTVIEWID = 1;
	public static final String zc_PARENTVIEWID_KEY = "zc_PARENTVIEWID";

    public static class ARGS  {
        public static final String COLID = "COLID";
        
        public static final String COLID_TYPE = "LONG";
        
        }
}
