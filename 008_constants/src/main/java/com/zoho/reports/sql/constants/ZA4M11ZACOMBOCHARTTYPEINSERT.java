package com.zoho.reports.sql.constants;

/**
 * Fixed insert of two rows, with IDs 3 and 4, with no placeholders, so its template and dummy text
 * are the same and ARGS is empty.
 */
public class ZA4M11ZACOMBOCHARTTYPEINSERT{
	public static final String QUERY_NAME = "ZA4M11ZAComboChartTypeInsert";
	public static final String TEMPLATE_QUERY = "insert into ZAComboChartTypevalues    (3, 'BUBBLE', 'DEF'),    (4, 'SCATTER', 'DEF')";
	public static final String DUMMY_QUERY = "insert into ZAComboChartTypevalues    (3, 'BUBBLE', 'DEF'),    (4, 'SCATTER', 'DEF')";
	public static class ARGS{
	}
}
