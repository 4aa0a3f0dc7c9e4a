/*
 * Holds a query that returns the ids of ZDBTableRelInfo relations that include a given column.
 */
package com.zoho.reports.sql.constants;

public class GETALLRELATIONSWITHCOLASCHILD {
	public static final String QUERY_NAME = "GetAllRelationsWIthColAsChild";
	/**
	 * The final condition keeps only relations whose CHILD_TABLE is the table owning that column,
	 * which is reached by matching ZDBTable.OBJID to the column's PARENTVIEWID.
	 */
	public static final String TEMPLATE_QUERY = "select ztri.ID from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONIDinner join ZDBColumn zc on zc.ID = zrci.COLUMNIDinner join ZDBTable zt on zt.OBJID = zc.PARENTVIEWIDwhere zrci.COLUMNID = ${COLID:LONG} and ztri.CHILD_TABLE = zt.ID";
	public static final String DUMMY_QUERY = "select ztri.ID from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RELATIONIDinner join ZDBColumn zc on zc.ID = zrci.COLUMNIDinner join ZDBTable zt on zt.OBJID = zc.PARENTVIEWIDwhere zrci.COLUMNID = 1 and ztri.CHILD_TABLE = zt.ID";
	/**
	 * Single result column at position 0.
	 */
	public static final int ztri_ID =  0;
	public static final String ztri_ID_KEY =  "ztri_ID";
	public static class ARGS {
	public static final String COLID ="COLID";
	public static final String COLID_TYPE ="LONG";
	}
}
