package com.zoho.reports.sql.constants;

/**
 * Fixed statement with no placeholders, so its template and dummy text are identical and ARGS is
 * empty.
 */
public class ZA4M11ZACOMBOCHARTTYPEUPDATE{
	public static final String QUERY_NAME = "ZA4M11ZAComboChartTypeUpdate";
	public static final String TEMPLATE_QUERY = "update ZAComboChartTypesetGRAPHTYPE = 'AREA'where ID = 2";
	public static final String DUMMY_QUERY = "update ZAComboChartTypesetGRAPHTYPE = 'AREA'where ID = 2";
	public static class ARGS{
	}
}
