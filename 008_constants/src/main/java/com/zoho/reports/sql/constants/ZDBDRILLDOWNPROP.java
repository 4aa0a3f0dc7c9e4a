/*
 * Holds the SQL that reads drill-down property rows (id, column id, view id and enabled
 * operations) for one view, with result-column positions and keys and the name and type of its
 * single placeholder. The inner join on ZDBColumn drops rows whose column has STATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBDRILLDOWNPROP
{
public static final String QUERY_NAME="ZDBDrilldownProp";
public static final String TEMPLATE_QUERY="select ddp.ID,ddp.COLUMN_ID,ddp.VIEWID, ddp.ENABLED_OPERATIONS from ZDBDrillDownProp ddp inner join ZDBColumn dbc on ddp.COLUMN_ID=dbc.ID and dbc.STATUS !=0 "+
				"where ddp.VIEWID=${OBJID:LONG}";
public static final String DUMMY_QUERY="select ddp.ID,ddp.COLUMN_ID,ddp.VIEWID, ddp.ENABLED_OPERATIONS from ZDBDrillDownProp ddp inner join ZDBColumn dbc on ddp.COLUMN_ID=dbc.ID and dbc.STATUS !=0 "+
"where ddp.VIEWID=1";
public static final int ddp_ID=0;
public static final String ddp_ID_KEY="ddp_ID";
public static final int ddp_COLUMN_ID=1;
public static final String ddp_COLUMN_ID_KEY="ddp_COLUMN_ID";
public static final int ddp_VIEWID=2;
public static final String ddp_VIEWID_KEY="ddp_VIEWID";
public static final int ddp_ENABLED_OPERATIONS=3;
public static final String ddp_ENABLED_OPERATIONS_KEY="ddp_ENABLED_OPERATIONS";

public static class ARGS
{
/**
 * Named OBJID, yet it fills the placeholder that is compared against ddp.VIEWID.
 */
public static final String OBJID="OBJID";

public static final String OBJID_TYPE="LONG";
}
}
