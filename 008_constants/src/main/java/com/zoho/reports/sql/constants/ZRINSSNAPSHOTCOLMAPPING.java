/*
 * Holds a MySQL-style multi-row upsert that maps snapshot columns into ZRSnapshotColumnMapping
 * from one OBJECT_2D_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZRINSSNAPSHOTCOLMAPPING {
	public static final String QUERY_NAME = "ZRInsSnapshotColMapping";
	/**
	 * The array fills in the whole list of row tuples after values, following the ID, SNAPSHOTID,
	 * VIEWCOLINSTID, COLUMNID order. On a duplicate key, only VIEWCOLINSTID is replaced.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRSnapshotColumnMapping (ID,SNAPSHOTID,VIEWCOLINSTID,COLUMNID) values "
		+ " ${COLMAPPING:OBJECT_2D_ARRAY} on duplicate key update VIEWCOLINSTID=values(VIEWCOLINSTID)";

	public static final String DUMMY_QUERY = "insert into ZRSnapshotColumnMapping (ID,SNAPSHOTID,VIEWCOLINSTID,COLUMNID) values "
		+ " (1,'one'),(2,'two') on duplicate key update VIEWCOLINSTID=values(VIEWCOLINSTID)";

	public static class ARGS {
		public static final String COLMAPPING = "COLMAPPING";
		public static final String COLMAPPING_TYPE = "OBJECT_2D_ARRAY";
	}
}
