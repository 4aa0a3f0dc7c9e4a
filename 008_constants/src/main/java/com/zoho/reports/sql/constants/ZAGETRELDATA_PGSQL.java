/*
 * Holds one named SQL query that lists the active table relationships inside a single database,
 * along with the constants needed to bind its parameter and read its rows. TEMPLATE_QUERY carries
 * a ${DBID:LONG} placeholder, and DUMMY_QUERY is the same text with 1 in its place. Each int
 * constant gives the zero-based position of a selected column, paired with a key string named
 * alias_column.
 */
package com.zoho.reports.sql.constants;

public class ZAGETRELDATA_PGSQL
{

	public static final String QUERY_NAME ="ZAGetRelData_pgsql";
	
	/**
	 * Both the parent and child tables must map to objects in the same DBID with STATUS 1. Putting
	 * rc.STATUS = 1 in the inner join condition drops inactive relationships just as a WHERE
	 * filter would. Rows come back ordered by relationship ID.
	 */
	public static final String TEMPLATE_QUERY ="select " +
			"  rc.ID "+
			" , rc.PARENT_TABLE "+
			" , rc.CHILD_TABLE"+
			" , rc.JOIN_DATA "+
			" ,  rc.DISPLAY_JOIN "+
			" , rc.REL_TYPE"+
			" , rc.CONSTRAINT_ID"+
			" , dbObjp.ID"+
			" , dbObjc.ID"+
      ",rc.IS_EXPRESSION"+
      ",rc.DATE_OPERATION"+
			" from  ZDBTableRelInfo rc " +
			"  inner join ZDBTable ztc on ztc.ID=rc.CHILD_TABLE  and rc.STATUS = 1 inner join ZDBTable ztp on ztp.ID=rc.PARENT_TABLE "+
			" inner join ZDBDBObject dbObjc on ztc.OBJID=dbObjc.ID inner join ZDBDBObject dbObjp on ztp.OBJID=dbObjp.ID "+
			"where dbObjc.DBID=${DBID:LONG} and dbObjp.DBID=${DBID:LONG} and dbObjc.STATUS=1 and dbObjp.STATUS=1 "+
			"order by rc.ID";
	public static final String DUMMY_QUERY ="select " +
			"  rc.ID "+
			" , rc.PARENT_TABLE "+
			" , rc.CHILD_TABLE"+
			" , rc.JOIN_DATA "+
			" ,  rc.DISPLAY_JOIN "+
			" , rc.REL_TYPE"+
			" , rc.CONSTRAINT_ID"+
			" , dbObjp.ID"+
			" , dbObjc.ID"+
      ",rc.IS_EXPRESSION"+
      ",rc.DATE_OPERATION"+
			" from  ZDBTableRelInfo rc " +
			"  inner join ZDBTable ztc on ztc.ID=rc.CHILD_TABLE  and rc.STATUS = 1 inner join ZDBTable ztp on ztp.ID=rc.PARENT_TABLE "+
			" inner join ZDBDBObject dbObjc on ztc.OBJID=dbObjc.ID inner join ZDBDBObject dbObjp on ztp.OBJID=dbObjp.ID "+
			"where dbObjc.DBID=1 and dbObjp.DBID=1 and dbObjc.STATUS=1 and dbObjp.STATUS=1 "+
			"order by rc.ID";
	/**
	 * The indexes follow the select list exactly, from 0 through 10. Adding or reordering a
	 * selected column means renumbering these and keeping DUMMY_QUERY in step with the template.
	 */
	public static final int rc_ID=0;
	public static final String rc_ID_KEY ="rc_ID";
	public static final int rc_PARENT_TABLE=1;
	public static final String rc_PARENT_TABLE_KEY ="rc_PARENT_TABLE";
	public static final int rc_CHILD_TABLE=2;
	public static final String rc_CHILD_TABLE_KEY ="rc_CHILD_TABLE";
	public static final int rc_JOIN_DATA=3;
	public static final String rc_JOIN_DATA_KEY ="rc_JOIN_DATA";
	public static final int rc_DISPLAY_JOIN=4;
	public static final String rc_DISPLAY_JOIN_KEY ="rc_DISPLAY_JOIN";
	public static final int rc_REL_TYPE=5;
	public static final String rc_REL_TYPE_KEY ="rc_REL_TYPE";
	public static final int rc_CONSTRAINT_ID=6;
	public static final String rc_CONSTRAINT_ID_KEY ="rc_CONSTRAINT_ID";
	/**
	 * Index 7 is the parent table's object ID and index 8 the child's, matching the order of
	 * dbObjp.ID before dbObjc.ID in the select list.
	 */
	public static final int dbObjp_ID=7;
	public static final String dbObjp_ID_KEY ="dbObjp_ID";
	public static final int dbObjc_ID=8;
	public static final String dbObjc_ID_KEY ="dbObjc_ID";
  public static final int rc_IS_EXPRESSION=9;
  public static final String rc_IS_EXPRESSION_KEY ="rc_IS_EXPRESSION";
  public static final int rc_DATE_OPERATION=10;
  public static final String rc_DATE_OPERATION_KEY ="rc_DATE_OPERATION";
	/**
	 * Names the single placeholder and its type, matching the DBID:LONG tag that the template uses
	 * twice.
	 */
	public static class ARGS
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	}
}
