/*
 * Returns the ID, display name and REFERREDCOL of each column in one table whose SUBTYPE is 14.
 */
package com.zoho.reports.sql.constants;

public class ZDBLOOKUPS {

	public static final String QUERY_NAME = "ZDBLookUps";

	/**
	 * The subquery picks the column IDs whose PARENTVIEWID is OBJID. ColumnDetails drives the
	 * outer select, so a picked column with no ColumnDetails row is missing from the result.
	 * REFERREDCOL is read from the same ZDBColumn row as the ID.
	 */
	public static final String TEMPLATE_QUERY = "select coldet.COLUMN_ID,coldet.DISPLAY_NAME,zdbcol.REFERREDCOL from ColumnDetails coldet  inner join  ZDBColumn zdbcol on coldet.COLUMN_ID=zdbcol.ID  where coldet.COLUMN_ID in (select zdbcolsfortbl.ID from ZDBColumn zdbcolsfortbl where zdbcolsfortbl.PARENTVIEWID=  ${OBJID:LONG} and zdbcolsfortbl.SUBTYPE=14);";

	public static final String DUMMY_QUERY = "select coldet.COLUMN_ID,coldet.DISPLAY_NAME,zdbcol.REFERREDCOL from ColumnDetails coldet  inner join  ZDBColumn zdbcol on coldet.COLUMN_ID=zdbcol.ID  where coldet.COLUMN_ID in (select zdbcolsfortbl.ID from ZDBColumn zdbcolsfortbl where zdbcolsfortbl.PARENTVIEWID=  1 and zdbcolsfortbl.SUBTYPE=14);";

	public static final int coldet_COLUMN_ID = 0;


	public static final String coldet_COLUMN_ID_KEY = "coldet_COLUMN_ID";

	public static final int coldet_DISPLAY_NAME = 1;


	public static final String coldet_DISPLAY_NAME_KEY = "coldet_DISPLAY_NAME";

	public static final int zdbcol_REFERREDCOL = 2;


	public static final String zdbcol_REFERREDCOL_KEY = "zdbcol_REFERREDCOL";


	/**
	 * OBJID is a long, and DUMMY_QUERY puts 1 in its place.
	 */
	public static class ARGS{

		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";


	}


}
