/*
 * Removes the drill-down properties stored for one column by deleting every ZDBDrillDownProp row
 * whose COLUMN_ID equals the given long.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDRILLPROPBYCOLID {

	public static final String QUERY_NAME = "ZDBDeleteDrillPropByColID";
	public static final String TEMPLATE_QUERY = "delete from ZDBDrillDownProp where COLUMN_ID=${COLUMN_ID:LONG}" ;

	public static final String DUMMY_QUERY = "delete from ZDBDrillDownProp where COLUMN_ID=1" ;

	public static class ARGS
	{
		public static final String  COLUMN_ID="COLUMN_ID";
		public static final String  COLUMN_ID_TYPE="LONG";
	}
}
