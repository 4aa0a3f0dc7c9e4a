/*
 * Holds a fixed statement that redefines ColumnDetails.COLUMN_NAME as varchar(106) while keeping
 * its name. It takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class M100MIGALTERCOLSIZEQUERY {
	public static final String QUERY_NAME = "M100MigAlterColSizeQuery";
	public static final String TEMPLATE_QUERY = "ALTER TABLE ColumnDetails CHANGE COLUMN COLUMN_NAME COLUMN_NAME varchar(106)";
	public static final String DUMMY_QUERY = "ALTER TABLE ColumnDetails CHANGE COLUMN COLUMN_NAME COLUMN_NAME varchar(106)";
	public static class ARGS {

	}
}
