/*
 * Defines a fixed query that reads active rows (STATUS=1) of ZUID, ID, LEVEL and KILLTIME from
 * MaterializationLevelConfiguration. It also defines an index and key per result column.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWMATERIALIZATIONCONF {
	public static final String QUERY_NAME = "ColDBViewMaterializationConf";
	/**
	 * This query takes no arguments, so DUMMY_QUERY is the same text and ARGS is empty.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ZUID, ID, LEVEL, KILLTIME FROM MaterializationLevelConfiguration WHERE STATUS=1";
	public static final String DUMMY_QUERY = "SELECT ZUID, ID, LEVEL, KILLTIME FROM MaterializationLevelConfiguration WHERE STATUS=1";

	public static class ARGS {
	}

	/**
	 * Indexes start at 0 and follow the SELECT list order.
	 */
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";

	public static final int ID = 1;
	public static final String ID_KEY = "ID";

	public static final int LEVEL = 2;
	public static final String LEVEL_KEY = "LEVEL";

	public static final int KILLTIME = 3;
	public static final String KILLTIME_KEY = "KILLTIME";

}
