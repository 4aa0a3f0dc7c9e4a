/*
 * Holds a named query that lists a snapshot's column mappings along with each mapped column's
 * display name. The int constants are zero-based positions in the select list, each _KEY joins
 * alias and column, and ARGS names the LONG snapshot id.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSNAPSHOTMAPPING
{
	public static final String QUERY_NAME = "ZRGetSnapshotMapping";
	
	/**
	 * Because of the inner joins and zc.STATUS = 1, a mapping drops out when its column is missing
	 * from ZDBColumn, has no ColumnDetails row, or has a status other than 1. Several
	 * ColumnDetails rows for one column would repeat that mapping.
	 */
	public static final String TEMPLATE_QUERY = "select scm.ID,scm.VIEWCOLINSTID,scm.COLUMNID,cd.DISPLAY_NAME from ZRSnapshotColumnMapping "+
	"scm inner join ZDBColumn zc on zc.ID = scm.COLUMNID inner join ColumnDetails cd on zc.ID = cd.COLUMN_ID "+
	"where scm.SNAPSHOTID=${SNAPSHOTID:LONG} and zc.STATUS = 1";
	
	public static final String DUMMY_QUERY = "select scm.ID,scm.VIEWCOLINSTID,scm.COLUMNID,cd.DISPLAY_NAME from ZRSnapshotColumnMapping"+
	" scm inner join ZDBColumn zc on zc.ID = scm.COLUMNID inner join ColumnDetails cd on zc.ID = cd.COLUMN_ID"+
	" where scm.SNAPSHOTID=1 and zc.STATUS = 1";
	
	public static final int scm_ID = 0;
	public static final String scm_ID_KEY = "scm_ID";
	
	public static final int scm_VIEWCOLINSTID = 1;
	public static final String scm_VIEWCOLINSTID_KEY = "scm_VIEWCOLINSTID";
	
	public static final int scm_COLUMNID = 2;
	public static final String scm_COLUMNID_KEY = "scm_COLUMNID";
	
	public static final int cd_DISPLAY_NAME = 3;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	
	public static class ARGS
	{
		public static final String SNAPSHOTID = "SNAPSHOTID";
		public static final String SNAPSHOTID_TYPE = "LONG";
	}
}
