/*
 * Holds one named SQL statement that takes a single ID and looks it up as a column, a database
 * object, a table and an active formula column at once. It returns one ID, NAME, TYPE and
 * TABLENAME row per match. The same ${ID:LONG} token is bound in all four branches. The int and
 * _KEY constants give the zero-based position and the label of each result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBCRFETCHIDNAMEMAP{
	public static final String QUERY_NAME = "ZDBCRFetchIDNameMap";
	/**
	 * UNION ALL keeps every branch's row, so an ID found in more than one source yields several
	 * rows, told apart by TYPE, and an ID found nowhere yields zero rows. Formula columns count
	 * only when STATUS=1. The OBJECT and TABLE branches report the object's own display name as
	 * TABLENAME.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID \"ID\", cd.DISPLAY_NAME \"NAME\", 'COLUMN' as \"TYPE\", dbo.DISPLAYNAME \"TABLENAME\" From ColumnDetails cd inner join ZDBColumn zdbc on cd.COLUMN_ID=zdbc.ID inner join ZDBView zdbv on zdbc.PARENTVIEWID = zdbv.ID inner join ZDBDBObject dbo on zdbv.ID=dbo.ID where zdbc.ID=${ID:LONG} UNION ALL select ID \"ID\", DISPLAYNAME \"NAME\", 'OBJECT' as \"TYPE\" , DISPLAYNAME \"TABLENAME\" from ZDBDBObject where ID=${ID:LONG} UNION ALL select zdt.ID \"ID\", zdb.DISPLAYNAME \"NAME\", 'TABLE' as \"TYPE\",zdb.DISPLAYNAME \"TABLENAME\" from ZDBDBObject zdb inner join ZDBTable zdt on zdb.ID=zdt.OBJID where zdt.ID=${ID:LONG}UNION ALL select fc.ID \"ID\", fc.COLUMNNAME \"NAME\", 'FORMULA' as \"TYPE\", zdbo.DISPLAYNAME \"TABLENAME\" from ZDBFormulaColumn fc inner join ZDBFCRef fcr on fc.ID = fcr.FORMULA_ID inner join ZDBView zdbv on fcr.PARENTVIEWID = zdbv.ID inner join ZDBDBObject zdbo on zdbv.ID=zdbo.ID where fc.ID=${ID:LONG} and fc.STATUS=1";
	/**
	 * The same statement with every ID token filled with the literal 1.
	 */
	public static final String DUMMY_QUERY = "select cd.COLUMN_ID \"ID\", cd.DISPLAY_NAME \"NAME\", 'COLUMN' as \"TYPE\", dbo.DISPLAYNAME \"TABLENAME\" From ColumnDetails cd inner join ZDBColumn zdbc on cd.COLUMN_ID=zdbc.ID inner join ZDBView zdbv on zdbc.PARENTVIEWID = zdbv.ID inner join ZDBDBObject dbo on zdbv.ID=dbo.ID where zdbc.ID=1 UNION ALL select ID \"ID\", DISPLAYNAME \"NAME\", 'OBJECT' as \"TYPE\" , DISPLAYNAME \"TABLENAME\" from ZDBDBObject where ID=1 UNION ALL select zdt.ID \"ID\", zdb.DISPLAYNAME \"NAME\", 'TABLE' as \"TYPE\",zdb.DISPLAYNAME \"TABLENAME\" from ZDBDBObject zdb inner join ZDBTable zdt on zdb.ID=zdt.OBJID where zdt.ID=1UNION ALL select fc.ID \"ID\", fc.COLUMNNAME \"NAME\", 'FORMULA' as \"TYPE\", zdbo.DISPLAYNAME \"TABLENAME\" from ZDBFormulaColumn fc inner join ZDBFCRef fcr on fc.ID = fcr.FORMULA_ID inner join ZDBView zdbv on fcr.PARENTVIEWID = zdbv.ID inner join ZDBDBObject zdbo on zdbv.ID=zdbo.ID where fc.ID=1 and fc.STATUS=1";
	public static class ARGS{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	/**
	 * Positions follow the select list: ID 0, NAME 1, TYPE 2, TABLENAME 3.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int NAME = 1;
	public static final String NAME_KEY = "NAME";
	public static final int TYPE = 2;
	public static final String TYPE_KEY = "TYPE";
	public static final int TABLENAME = 3;
	public static final String TABLENAME_KEY = "TABLENAME";
}
