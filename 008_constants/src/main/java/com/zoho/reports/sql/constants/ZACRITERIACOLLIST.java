/*
 * Holds the named query that lists the criteria of one view (OBJID) that are tied to columns,
 * together with each column's display name from ColumnDetails. A left join to
 * ZRAlertCriteriaMapping with zalc.ALERTID IS NULL keeps only criteria that are not mapped to any
 * alert. The int constants give each value's position in a result row.
 */
package com.zoho.reports.sql.constants;

public class ZACRITERIACOLLIST
{
	public static final String QUERY_NAME = "ZACriteriaColList";
	/**
	 * The inner join to ColumnDetails drops any criterion whose COLUMN_ID has no ColumnDetails
	 * row.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,OPERATION, ADDONTYPE,CRITERIA,DISPLAYCRITERIA,EXCLUDE,zact.NR,zact.SUBTYPE,zact.ID from ZACriteria zact inner join ColumnDetails cd on cd.COLUMN_ID=zact.COLUMN_ID left join ZRAlertCriteriaMapping zalc on zact.ID=zalc.CRITERIAID where zact.VIEWID=${OBJID:LONG} and zalc.ALERTID is null";
	public static final String DUMMY_QUERY = "select cd.COLUMN_ID,cd.DISPLAY_NAME,OPERATION, ADDONTYPE,CRITERIA,DISPLAYCRITERIA,EXCLUDE,zact.NR,zact.SUBTYPE,zact.ID from ZACriteria zact inner join ColumnDetails cd on cd.COLUMN_ID=zact.COLUMN_ID left join ZRAlertCriteriaMapping zalc on zact.ID=zalc.CRITERIAID where zact.VIEWID=1 and zalc.ALERTID is null";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG"; 
	}

	public static final int cd_COLUMN_ID = 0;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";

	public static final int cd_DISPLAY_NAME = 1;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";

	/**
	 * OPERATION through EXCLUDE are unqualified in the SQL, so their keys carry no alias prefix.
	 */
	public static final int OPERATION = 2;
	public static final String OPERATION_KEY = "OPERATION";

	public static final int ADDONTYPE = 3;
	public static final String ADDONTYPE_KEY = "ADDONTYPE";

	public static final int CRITERIA = 4;
	public static final String CRITERIA_KEY = "CRITERIA";

	public static final int DISPLAYCRITERIA = 5;
	public static final String DISPLAYCRITERIA_KEY = "DISPLAYCRITERIA";

	public static final int EXCLUDE = 6;
	public static final String EXCLUDE_KEY = "EXCLUDE";

	public static final int zact_NR = 7;
	public static final String zact_NR_KEY = "zact_NR";

	public static final int zact_SUBTYPE = 8;
	public static final String zact_SUBTYPE_KEY = "zact_SUBTYPE";

	/**
	 * zact_ID = 9, the tenth column, is the criterion's own ID, taken from ZACriteria.
	 */
	public static final int zact_ID = 9;
	public static final String zact_ID_KEY = "zact_ID";

}
