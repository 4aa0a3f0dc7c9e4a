/*
 * PostgreSQL form of the snapshot column-mapping upsert, with conflicts resolved on ID.
 */
package com.zoho.reports.sql.constants;

public class ZRINSSNAPSHOTCOLMAPPING_PGSQL {
	public static final String QUERY_NAME = "ZRInsSnapshotColMapping_pgsql";
	/**
	 * On an ID conflict, VIEWCOLINSTID takes the EXCLUDED value and SNAPSHOTID and COLUMNID keep
	 * their stored values. This needs a unique index on ID.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRSnapshotColumnMapping (ID,SNAPSHOTID,VIEWCOLINSTID,COLUMNID) values "
		+ " ${COLMAPPING:OBJECT_2D_ARRAY} ON CONFLICT (ID) DO UPDATE SET "
		+ " VIEWCOLINSTID=EXCLUDED.VIEWCOLINSTID";

	public static final String DUMMY_QUERY = "insert into ZRSnapshotColumnMapping (ID,SNAPSHOTID,VIEWCOLINSTID,COLUMNID) values "
		+ " (1,'one'),(2,'two') ON CONFLICT (ID) DO UPDATE SET "
		+ " VIEWCOLINSTID=EXCLUDED.VIEWCOLINSTID";

	public static class ARGS {
		public static final String COLMAPPING = "COLMAPPING";
		public static final String COLMAPPING_TYPE = "OBJECT_2D_ARRAY";
	}
}
