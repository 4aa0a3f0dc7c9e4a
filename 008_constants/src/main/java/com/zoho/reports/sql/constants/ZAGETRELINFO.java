/*
 * Holds a named SQL query that expands each active relationship in one database into its child and
 * parent tables, their display names and the two joined columns, plus index and key constants for
 * the twelve result columns. The relationship row stores no column IDs, so the columns are found
 * by name from the JOIN_Data text. DUMMY_QUERY repeats the template with DBID fixed to 1.
 */
package com.zoho.reports.sql.constants;

public class ZAGETRELINFO
{

	public static final String QUERY_NAME ="ZAGetRelInfo";
	
	/**
	 * Parent and child column names are cut out of JOIN_Data with MySQL's SUBSTRING_INDEX. The
	 * parent's name is the text after the last '.', up to the first ')'. The child's name is the
	 * text between the first and second '.', up to the first ')'. For a value shaped like
	 * "(p.x)=(q.y)", the parent path leaves "y)" and then "y". The child path keeps "(p.x)=(q",
	 * takes "x)=(q", then "x". Each name is matched in ColumnDetails only within its own table.
	 * Both ZDBColumn joins exist so the closing filters can require STATUS 1 on each column.
	 */
	public static final String TEMPLATE_QUERY ="select "+
	"  rc.ID"+
	",ztc.ID"+
	",dbObjc.DISPLAYNAME"+
	",cdChild.COLUMN_ID"+
	",cdChild.DISPLAY_NAME"+
	",ztp.ID"+
	",dbObjp.DISPLAYNAME"+
	",cdPar.COLUMN_ID"+
	",cdPar.DISPLAY_NAME"+
	",rc.REL_TYPE"+
	",rc.CONSTRAINT_ID"+
	",zdbColc.LOOKUPINFO"+

	" from  ZDBTableRelInfo rc "+
	" inner join ZDBTable ztc on ztc.ID=rc.CHILD_TABLE "+
	" and rc.STATUS = 1 "+
	"inner join ZDBTable ztp on ztp.ID=rc.PARENT_TABLE "+
	"inner join ZDBDBObject dbObjc on ztc.OBJID=dbObjc.ID "+
	"inner join ZDBDBObject dbObjp on ztp.OBJID=dbObjp.ID "+
	"inner join ColumnDetails cdPar on rc.Parent_table=cdPar.TABLE_ID "+
	"and SUBSTRING_INDEX(SUBSTRING_INDEX(JOIN_Data,'.',-1),')',1)=cdPar.COLUMN_NAME "+
	"inner join ColumnDetails cdChild on rc.Child_Table=cdChild.TABLE_ID "+
	"and SUBSTRING_INDEX(SUBSTRING_INDEX(SUBSTRING_INDEX(JOIN_Data,'.',2),'.',-1),')',1)=cdChild.COLUMN_NAME "+
	"inner join ZDBColumn zdbColc  on cdChild.COLUMN_ID=zdbColc.ID "+
	"inner join ZDBColumn zdbColp  on cdPar.COLUMN_ID=zdbColp.ID "+
	"where dbObjc.DBID=${DBID:LONG} "+
	"and dbObjp.DBID=${DBID:LONG} "+
	"and dbObjc.STATUS=1"+
	" and dbObjp.STATUS=1"+
	" and zdbColc.STATUS=1"+
	" and zdbColp.STATUS=1";
	public static final String DUMMY_QUERY ="select "+
	"  rc.ID"+
	",ztc.ID"+
	",dbObjc.DISPLAYNAME"+
	",cdChild.COLUMN_ID"+
	",cdChild.DISPLAY_NAME"+
	",ztp.ID"+
	",dbObjp.DISPLAYNAME"+
	",cdPar.COLUMN_ID"+
	",cdPar.DISPLAY_NAME"+
	",rc.REL_TYPE"+
	",rc.CONSTRAINT_ID"+
	",zdbColc.LOOKUPINFO"+

	" from  ZDBTableRelInfo rc "+
	" inner join ZDBTable ztc on ztc.ID=rc.CHILD_TABLE "+
	" and rc.STATUS = 1 "+
	"inner join ZDBTable ztp on ztp.ID=rc.PARENT_TABLE "+
	"inner join ZDBDBObject dbObjc on ztc.OBJID=dbObjc.ID "+
	"inner join ZDBDBObject dbObjp on ztp.OBJID=dbObjp.ID "+
	"inner join ColumnDetails cdPar on rc.Parent_table=cdPar.TABLE_ID "+
	"and SUBSTRING_INDEX(SUBSTRING_INDEX(JOIN_Data,'.',-1),')',1)=cdPar.COLUMN_NAME "+
	"inner join ColumnDetails cdChild on rc.Child_Table=cdChild.TABLE_ID "+
	"and SUBSTRING_INDEX(SUBSTRING_INDEX(SUBSTRING_INDEX(JOIN_Data,'.',2),'.',-1),')',1)=cdChild.COLUMN_NAME "+
	"inner join ZDBColumn zdbColc  on cdChild.COLUMN_ID=zdbColc.ID "+
	"inner join ZDBColumn zdbColp  on cdPar.COLUMN_ID=zdbColp.ID "+
	"where dbObjc.DBID=1 "+
	"and dbObjp.DBID=1"+
	" and dbObjc.STATUS=1"+
	" and dbObjp.STATUS=1"+
	" and zdbColc.STATUS=1"+
	" and zdbColp.STATUS=1";
	/**
	 * Indexes 0 to 11 follow the select order. ztc_ID and ztp_ID are the child and parent table
	 * IDs, and the cdChild and cdPar entries are the columns matched from JOIN_Data.
	 */
	public static final int rc_ID=0;
	public static final String rc_ID_KEY ="rc_ID";
	public static final int ztc_ID=1;
	public static final String ztc_ID_KEY ="ztc_ID";
	public static final int dbObjc_DISPLAYNAME=2;
	public static final String dbObjc_DISPLAYNAME_KEY ="dbObjc_DISPLAYNAME";
	public static final int cdChild_COLUMN_ID=3;
	public static final String cdChild_COLUMN_ID_KEY ="cdChild_COLUMN_ID";
	public static final int cdChild_DISPLAY_NAME=4;
	public static final String cdChild_DISPLAY_NAME_KEY ="cdChild_DISPLAY_NAME";
	public static final int ztp_ID=5;
	public static final String ztp_ID_KEY ="ztp_ID";
	public static final int dbObjp_DISPLAYNAME=6;
	public static final String dbObjp_DISPLAYNAME_KEY ="dbObjp_DISPLAYNAME";
	public static final int cdPar_COLUMN_ID=7;
	public static final String cdPar_COLUMN_ID_KEY ="cdPar_COLUMN_ID";
	public static final int cdPar_DISPLAY_NAME=8;
	public static final String cdPar_DISPLAY_NAME_KEY ="cdPar_DISPLAY_NAME";
	public static final int rc_REL_TYPE=9;
	public static final String rc_REL_TYPE_KEY ="rc_REL_TYPE";
	public static final int rc_CONSTRAINT_ID=10;
	public static final String rc_CONSTRAINT_ID_KEY ="rc_CONSTRAINT_ID";
	public static final int zdbColc_LOOKUPINFO=11;
	public static final String zdbColc_LOOKUPINFO_KEY ="zdbColc_LOOKUPINFO";
	
	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	}
}
