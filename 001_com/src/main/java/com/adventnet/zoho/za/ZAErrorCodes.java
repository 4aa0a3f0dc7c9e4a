/*
 * Defines the analysis error numbers: eight as plain int constants and two as ZDBErrorCode objects
 * that pair the number with a name, a message key and HTTP status 400.
 */
package com.adventnet.zoho.za;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Error codes that the analysis code throws in a ZDBException. Numbers are in the analysis range
 * 7001 onwards.
 */
public interface ZAErrorCodes
{
	public static final int CHART_EXCEED_MAXDATA = 7001;
	public static final int VMFILTER_REMOVED = 7002;
	public static final int ILLEGAL_DATE_FORMAT = 7003;
	public static final int REFRESH_BROWSER = 7004;
	public static final int PRE_FETCH_FAILED = 7005;
	public static final int AGG_FORMULA_EMPTY_LIST = 7006;
	public static final ZDBErrorCode MULTI_TABLE_AGG_FORMULA_NOT_POSSIBLE_NXN = new ZDBErrorCode(7007, "MULTI_TABLE_AGG_FORMULA_NOT_POSSIBLE_NXN", "zrpt.javaerr.multi_table_agg_formula_not_possible_nxn", 400);
	public static final ZDBErrorCode MULTI_TABLE_CRITERIA_NOT_POSSIBLE_NXN = new ZDBErrorCode(7008, "MULTI_TABLE_CRITERIA_NOT_POSSIBLE_NXN", "zrpt.javaerr.multi_table_criteria_not_possible_nxn", 400);
	public static final int ZA_SQL_INJECTION_CODE = 7009;
	/**
	 * The numbers run from 7001 to 7010 with no gap across both kinds, so the next free one is
	 * 7011.
	 */
	public static final int WRONG_QUERY_FORMAT = 7010;
}
