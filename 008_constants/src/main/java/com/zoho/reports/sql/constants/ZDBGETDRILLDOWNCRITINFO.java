/*
 * Collects drill-down rows where a column is either the source COLUMN_ID or the DRILL_COLID,
 * keeping only rows whose VIEWID object in ZDBDBObject has STATUS 1. COLIDS is a NUMBER_ARRAY that
 * fills both IN lists, so one set of IDs is matched against both sides. Display names are read
 * from ColumnDetails, and PARENTVIEWID from ZDBColumn.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDRILLDOWNCRITINFO {
    public static class ARGS {
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    }
    public static final String QUERY_NAME = "ZDBGetDrilldownCritInfo";
    /**
     * ColumnDetails is inner-joined on dd.COLUMN_ID, so a drill-down whose source column has no
     * ColumnDetails row is not returned.
     */
    public static final String TEMPLATE_QUERY = "select dd.COLUMN_ID,dd.DRILL_COLID,cd.DISPLAY_NAME,ddc.DISPLAY_NAME,dbc.PARENTVIEWID,ddbc.PARENTVIEWID,dd.ID from ZDBDrillDown dd inner join ZDBDBObject dbobj on dd.VIEWID = dbobj.ID inner join ColumnDetails cd on dd.COLUMN_ID = cd.COLUMN_ID left join ZDBColumn dbc on dbc.ID = dd.COLUMN_ID and dbc.STATUS!=0left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID left join ZDBColumn ddbc on ddbc.ID = dd.DRILL_COLID and ddbc.STATUS !=0where (dd.COLUMN_ID in (${COLIDS:NUMBER_ARRAY}) or dd.DRILL_COLID in (${COLIDS:NUMBER_ARRAY})) and dbobj.STATUS = 1";
    public static final String DUMMY_QUERY = "select dd.COLUMN_ID,dd.DRILL_COLID,cd.DISPLAY_NAME,ddc.DISPLAY_NAME,dbc.PARENTVIEWID,ddbc.PARENTVIEWID,dd.ID from ZDBDrillDown dd inner join ZDBDBObject dbobj on dd.VIEWID = dbobj.ID inner join ColumnDetails cd on dd.COLUMN_ID = cd.COLUMN_ID left join ZDBColumn dbc on dbc.ID = dd.COLUMN_ID and dbc.STATUS!=0left join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLID left join ZDBColumn ddbc on ddbc.ID = dd.DRILL_COLID and ddbc.STATUS !=0where (dd.COLUMN_ID in (1,2,3) or dd.DRILL_COLID in (1,2,3)) and dbobj.STATUS = 1";
    /**
     * Positions follow the select list from 0 to 6, and each key swaps the alias dot for an
     * underscore. For example, dd.DRILL_COLID is at 1 as dd_DRILL_COLID.
     */
    public static final int dd_COLUMN_ID = 0;
    public static final String dd_COLUMN_ID_KEY = "dd_COLUMN_ID";
    public static final int dd_DRILL_COLID = 1;
    public static final String dd_DRILL_COLID_KEY = "dd_DRILL_COLID";
    public static final int cd_DISPLAY_NAME = 2;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int ddc_DISPLAY_NAME = 3;
    public static final String ddc_DISPLAY_NAME_KEY = "ddc_DISPLAY_NAME";
    public static final int dbc_PARENTVIEWID = 4;
    public static final String dbc_PARENTVIEWID_KEY = "dbc_PARENTVIEWID";
    public static final int ddbc_PARENTVIEWID = 5;
    public static final String ddbc_PARENTVIEWID_KEY = "ddbc_PARENTVIEWID";
    public static final int dd_ID = 6;
    public static final String dd_ID_KEY = "dd_ID";
}
