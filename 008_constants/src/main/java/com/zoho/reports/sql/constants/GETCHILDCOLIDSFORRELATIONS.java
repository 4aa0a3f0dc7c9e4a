/*
 * Holds a query that, given a list of relation ids, returns the ZDBColumn ids joined through
 * ZDBRelColInfo for those relations. It keeps only columns whose parent object is the object of
 * the relation's child table. The single result column is read at index 0 or by zc_ID_KEY.
 */
package com.zoho.reports.sql.constants;

public class GETCHILDCOLIDSFORRELATIONS {

	public static final String QUERY_NAME  = "GetChildColIdsForRelations";
	public static final String TEMPLATE_QUERY  = "select zc.ID from ZDBTableRelInfo ztri "
			+ "inner join ZDBRelColInfo zrci on ztri.ID = zrci.RelationID"
			+ " inner join ZDBColumn  zc on zrci.COLUMNID = zc.ID"
			+ " inner join ZDBDBObject dbo on dbo.ID = zc.PARENTVIEWID"
			+ " inner join ZDBTable zt on  ztri.CHILD_TABLE =  zt.ID and zt.OBJID = dbo.ID"
			+ " where ztri.ID IN (  ${RELIDS:NUMBER_ARRAY}  )";
	public static final String DUMMY_QUERY = "select zc.ID from ZDBTableRelInfo ztri inner join ZDBRelColInfo zrci on ztri.ID = zrci.RelationIDinner join ZDBColumn  zc on zrci.COLUMNID = zc.IDinner join ZDBDBObject dbo on dbo.ID = zc.PARENTVIEWIDinner join ZDBTable zt on  ztri.CHILD_TABLE =  zt.ID and zt.OBJID = dbo.IDwhere ztri.ID IN (  1,2,3  )";

	/**
	 * The column has no alias, so its key joins the table alias and the column name with an
	 * underscore.
	 */
	public static final int   zc_ID = 0; 
	public static final String zc_ID_KEY  = "zc_ID";


public static class ARGS {
	/**
	 * A NUMBER_ARRAY is written into the IN list as comma-separated numbers, as 1,2,3 in
	 * DUMMY_QUERY.
	 */
	public static final String RELIDS = "RELIDS";
	public static final String RELIDS_TYPE = "NUMBER_ARRAY";
}
}
