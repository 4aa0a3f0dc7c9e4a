/*
 * Runs the same ranking-criteria lookup over COLIDS as ZDBGETRANKINGCRITERIAINFO, keeping that
 * class's columns at indexes 0 to 3. It adds the matched REFERREDCOLUMN_ID as a fifth column.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETRANKINGCRITERIAINFOFORQTVIRTUALCOLS {

	public static final String QUERY_NAME = "ZDBGetRankingCriteriaInfoForQTVirtualCols";

	/**
	 * The extra zarc.REFERREDCOLUMN_ID tells a caller which input column produced each row. For
	 * example, with COLIDS 1,2,3, a row carrying 2 came from column 2.
	 */
	public static final String TEMPLATE_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID,zarc.REFERREDCOLUMN_ID from ZACriteriaRankingDetails zarc "
				+ "inner join ZACriteria zc on zc.ID = zarc.ZACRCOLUMN_ID inner join ZDBDBObject dbobj on zc.VIEWID = dbobj.ID inner join ColumnDetails cd on zarc.REFERREDCOLUMN_ID = cd.COLUMN_ID "
				+ "where zarc.REFERREDCOLUMN_ID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1";

	public static final String DUMMY_QUERY = "select cd.DISPLAY_NAME,dbobj.DISPLAYNAME,dbobj.TYPE,dbobj.ID,zarc.REFERREDCOLUMN_ID from ZACriteriaRankingDetails zarc "
				+ "inner join ZACriteria zc on zc.ID = zarc.ZACRCOLUMN_ID inner join ZDBDBObject dbobj on zc.VIEWID = dbobj.ID inner join ColumnDetails cd on zarc.REFERREDCOLUMN_ID = cd.COLUMN_ID "
				+ "where zarc.REFERREDCOLUMN_ID in (1,2,3) and dbobj.STATUS = 1";

	public static final int cd_DISPLAY_NAME = 0;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int dbobj_DISPLAYNAME = 1;

	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int dbobj_TYPE = 2;

	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

	public static final int dbobj_ID = 3;

	public static final String dbobj_ID_KEY = "dbobj_ID";

	/**
	 * The referred column ID is the fifth selected column, so its index is 4. Its key keeps the
	 * zarc alias.
	 */
	public static final int zarc_REFERREDCOLUMN_ID = 4;

	public static final String zarc_REFERREDCOLUMN_ID_KEY = "zarc_REFERREDCOLUMN_ID";

	public static class ARGS {

		public static final String COLIDS = "COLIDS"; //array type argument

		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}

}
//@formatter:on
