/*
 * Holds the SQL text and result layout for a lookup of derived-column references. Given a set of
 * referred column ids, it returns each referencing column with its display and stored names, the
 * display name of the object owning its table, the referred column's display name and the display
 * name of the parent view of the referencing column. TEMPLATE_QUERY carries the ${REFCOLS}
 * placeholder named in ARGS, and DUMMY_QUERY is the same text with that placeholder replaced by
 * UNVALIDATED_REFCOLS. The int and _KEY constants give each selected column's zero-based position
 * and key name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCUSTOMDERVFIELDREFCOL {
	public static final String QUERY_NAME = "ZDBGetCustomDervFieldRefCol";

	/**
	 * The where clause requires dbobj.STATUS, zdbc.STATUS and zdbobj.STATUS to equal 1, so rows
	 * where the left joins to dbobj or zdbobj find no match are dropped. The REFCOLS placeholder
	 * has no type suffix and is placed inside the in list as given.
	 */
	public static final String TEMPLATE_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (${REFCOLS}) and dbobj.STATUS = 1 and zdbc.STATUS = 1 and zdbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select zdbdr.COLUMNID, zdbdr.REFERREDCOL, cd.DISPLAY_NAME, dbobj.DISPLAYNAME,cd1.DISPLAY_NAME,zdbobj.DISPLAYNAME,NULL FORMULATYPE,cd.COLUMN_NAME from ZDBDervRefColumns zdbdr inner join ColumnDetails cd on zdbdr.COLUMNID = cd.COLUMN_ID inner join ZDBColumn zdbc on zdbc.ID = cd.COLUMN_ID left join ZDBTable zdbt on cd.TABLE_ID = zdbt.ID left join ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID left join ColumnDetails cd1 on cd1.COLUMN_ID = zdbdr.REFERREDCOL left join ZDBColumn zdbc1 on zdbdr.COLUMNID = zdbc1.ID left join ZDBDBObject zdbobj on zdbobj.ID = zdbc1.PARENTVIEWID where zdbdr.REFERREDCOL in (UNVALIDATED_REFCOLS) and dbobj.STATUS = 1 and zdbc.STATUS = 1 and zdbobj.STATUS=1";

	public static class ARGS {
		public static final String REFCOLS = "REFCOLS"; 
		public static final String REFCOLS_TYPE= "NOT_DEFINED"; 
	}

	public static final int zdbdr_COLUMNID = 0;
	public static final String zdbdr_COLUMNID_KEY = "zdbdr_COLUMNID";

	public static final int zdbdr_REFERREDCOL = 1;
	public static final String zdbdr_REFERREDCOL_KEY = "zdbdr_REFERREDCOL";

	public static final int cd_DISPLAY_NAME = 2;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	public static final int dbobj_DISPLAYNAME = 3;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";

	public static final int cd1_DISPLAY_NAME = 4;
	public static final String cd1_DISPLAY_NAME_KEY = "cd1_DISPLAY_NAME";

	public static final int zdbobj_DISPLAYNAME = 5;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";

	/**
	 * Always null, because the query selects the literal NULL under this alias.
	 */
	public static final int FORMULATYPE = 6;
	public static final String FORMULATYPE_KEY = "FORMULATYPE";

	public static final int cd_COLUMN_NAME = 7;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";

}
