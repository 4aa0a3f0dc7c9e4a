/*
 * Holds one named lookup against ZRGeoHierarchyDet for a single VIEWID, along with the fixed
 * positions and result keys of its ten projected columns and the name and type of its one template
 * argument. The ${OBJID:LONG} placeholder in TEMPLATE_QUERY pairs with ARGS.OBJID and
 * ARGS.OBJID_TYPE. DUMMY_QUERY is the same text with that placeholder written as the literal 1.
 * Each int constant is the zero-based position of its column in the select list, and each _KEY
 * string is that column's name, so reordering the select list means renumbering every constant
 * after the change.
 */
package com.zoho.reports.sql.constants;

/**
 * Both ColumnDetails joins are left joins, so a hierarchy row with no matching country or state
 * column still comes back, carrying a null display name at that position.
 */
public class ZRGETGEOHRCHYDET {

	// Query Name
	public static final String QUERY_NAME = "ZRGetGeoHrchyDet";

	// Template Query
	public static final String TEMPLATE_QUERY = "select VIEWID,COLUMNID,COUNTRYCOLUMNID,COUNTRYNAME,STATECOLUMNID,STATENAME,cd.DISPLAY_NAME as COUNTRYCOL_DISPNAME,COUNTRYTBLOBJID,cd2.DISPLAY_NAME as STATECOL_DISPNAME,STATETBLOBJID from ZRGeoHierarchyDet gh "
		+ "left join ColumnDetails cd on gh.COUNTRYCOLUMNID=cd.COLUMN_ID left join "
		+ " ColumnDetails cd2 on gh.STATECOLUMNID=cd2.COLUMN_ID "
		+ " where gh.VIEWID=${OBJID:LONG}";

	// Dummy Query
	public static final String DUMMY_QUERY = "select VIEWID,COLUMNID,COUNTRYCOLUMNID,COUNTRYNAME,STATECOLUMNID,STATENAME,cd.DISPLAY_NAME as COUNTRYCOL_DISPNAME,COUNTRYTBLOBJID,cd2.DISPLAY_NAME as STATECOL_DISPNAME,STATETBLOBJID from ZRGeoHierarchyDet gh "
		+ "left join ColumnDetails cd on gh.COUNTRYCOLUMNID=cd.COLUMN_ID left join "
		+ " ColumnDetails cd2 on gh.STATECOLUMNID=cd2.COLUMN_ID "
		+ " where gh.VIEWID=1";

	// Projections
	public static final int VIEWID = 0;
	public static final String VIEWID_KEY = "VIEWID";
	public static final int COLUMNID = 1;
	public static final String COLUMNID_KEY = "COLUMNID";
	public static final int COUNTRYCOLUMNID = 2;
	public static final String COUNTRYCOLUMNID_KEY = "COUNTRYCOLUMNID";
	public static final int COUNTRYNAME = 3;
	public static final String COUNTRYNAME_KEY = "COUNTRYNAME";
	public static final int STATECOLUMNID = 4;
	public static final String STATECOLUMNID_KEY = "STATECOLUMNID";
	public static final int STATENAME = 5;
	public static final String STATENAME_KEY = "STATENAME";
	/**
	 * Position 6 is the alias given to cd.DISPLAY_NAME, the country column's display name, while
	 * position 8 reads the same DISPLAY_NAME column through cd2 for the state column.
	 */
	public static final int COUNTRYCOL_DISPNAME = 6;
	public static final String COUNTRYCOL_DISPNAME_KEY = "COUNTRYCOL_DISPNAME";
	public static final int COUNTRYTBLOBJID = 7;
	public static final String COUNTRYTBLOBJID_KEY = "COUNTRYTBLOBJID";
	public static final int STATECOL_DISPNAME = 8;
	public static final String STATECOL_DISPNAME_KEY = "STATECOL_DISPNAME";
	public static final int STATETBLOBJID = 9;
	public static final String STATETBLOBJID_KEY = "STATETBLOBJID";

	// Template Query Arguments
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
