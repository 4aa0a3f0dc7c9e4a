package com.zoho.reports.sql.constants;

/**
 * Fixed insert of seven single-value rows with no placeholders; its template and dummy text match,
 * and ARGS is empty.
 */
public class ZA4M11ZAMULTIVALUEKEYNEWVALUESADDITION{
	public static final String QUERY_NAME = "ZA4M11ZAMultiValueKeyNewValuesAddition";
	public static final String TEMPLATE_QUERY = "insert into ZAMultiValueKeyvalues ('SBR'), ('STEP'), ('AREA'), ('SAREA'), ('BUBBLE'), ('BUBBLEPIE'), ('SCATTER')";
	public static final String DUMMY_QUERY = "insert into ZAMultiValueKeyvalues ('SBR'), ('STEP'), ('AREA'), ('SAREA'), ('BUBBLE'), ('BUBBLEPIE'), ('SCATTER')";
	public static class ARGS{
	}
}
