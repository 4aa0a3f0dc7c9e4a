/*
 * Holds eighteen fixed error codes for query tables, numbered 7300 to 7317 without gaps. Fields
 * declared in an interface are implicitly public, static and final, so callers read them by name,
 * such as ZDBQueryTableErrorCodes.INVALID_COLUMN, and nothing can reassign them. Each instance is
 * built once, when the interface is first used.
 */
package com.adventnet.zoho.db.sqltable;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of query tables: SQL the user wrote that the database refuses, and server limits.
 * Each code is built from a number, its name, the message key zrpt.javaerr.<name in lower case> and
 * the HTTP status it answers with.
 */
public interface ZDBQueryTableErrorCodes
{
	/**
	 * Only this code answers 503, HTTP's Service Unavailable; every other code in the list answers
	 * 400, Bad Request.
	 */
	public static final ZDBErrorCode ZDB_SERVER_BUSY = new ZDBErrorCode(7300, "ZDB_SERVER_BUSY", "zrpt.javaerr.zdb_server_busy", 503);
	/**
	 * From here on, each number is one more than the one on the line before. The last is 7317, so
	 * the next free number is 7318.
	 */
	public static final ZDBErrorCode ER_OPERAND_COLUMNS = new ZDBErrorCode(7301, "ER_OPERAND_COLUMNS", "zrpt.javaerr.er_operand_columns", 400);
	public static final ZDBErrorCode NOT_YET_SUPPORTED = new ZDBErrorCode(7302, "NOT_YET_SUPPORTED", "zrpt.javaerr.not_yet_supported", 400);
	public static final ZDBErrorCode ZDB_QT_DATATYPE_MISMATCH_COMPARATIVE_OP = new ZDBErrorCode(7303, "ZDB_QT_DATATYPE_MISMATCH_COMPARATIVE_OP", "zrpt.javaerr.zdb_qt_datatype_mismatch_comparative_op", 400);
	public static final ZDBErrorCode ZDB_QT_STRING_TO_NUMERIC_ERROR = new ZDBErrorCode(7304, "ZDB_QT_STRING_TO_NUMERIC_ERROR", "zrpt.javaerr.zdb_qt_string_to_numeric_error", 400);
	public static final ZDBErrorCode ZDB_QT_POSTGRES_COMMON_ERROR = new ZDBErrorCode(7305, "ZDB_QT_POSTGRES_COMMON_ERROR", "zrpt.javaerr.zdb_qt_postgres_common_error", 400);
	public static final ZDBErrorCode NON_GROUPING_FIELD_IN_HAVING = new ZDBErrorCode(7306, "NON_GROUPING_FIELD_IN_HAVING", "zrpt.javaerr.non_grouping_field_in_having", 400);
	public static final ZDBErrorCode SUBQUERY_RETURNS_MORETHAN_1_ROW = new ZDBErrorCode(7307, "SUBQUERY_RETURNS_MORETHAN_1_ROW", "zrpt.javaerr.subquery_returns_morethan_1_row", 400);
	public static final ZDBErrorCode INVALID_MIX_OF_GROUP_FUNC_AND_FIELDS = new ZDBErrorCode(7308, "INVALID_MIX_OF_GROUP_FUNC_AND_FIELDS", "zrpt.javaerr.invalid_mix_of_group_func_and_fields", 400);
	public static final ZDBErrorCode INVALID_COLUMN = new ZDBErrorCode(7309, "INVALID_COLUMN", "zrpt.javaerr.invalid_column", 400);
	public static final ZDBErrorCode ZDB_QT_INVALID_DATE_STRINGLITERAL = new ZDBErrorCode(7310, "ZDB_QT_INVALID_DATE_STRINGLITERAL", "zrpt.javaerr.zdb_qt_invalid_date_stringliteral", 400);
	public static final ZDBErrorCode ZDB_QT_INVALID_DATE_COLUMN = new ZDBErrorCode(7311, "ZDB_QT_INVALID_DATE_COLUMN", "zrpt.javaerr.zdb_qt_invalid_date_column", 400);
	public static final ZDBErrorCode ZDB_QT_PREGEN_CANT_PROCESS = new ZDBErrorCode(7312, "ZDB_QT_PREGEN_CANT_PROCESS", "zrpt.javaerr.zdb_qt_pregen_cant_process", 400);
	public static final ZDBErrorCode NOT_ALLNONAGGCOLUMN_IN_GROUPBY = new ZDBErrorCode(7313, "NOT_ALLNONAGGCOLUMN_IN_GROUPBY", "zrpt.javaerr.not_allnonaggcolumn_in_groupby", 400);
	public static final ZDBErrorCode ADAPTER_FETCH_FAILURE = new ZDBErrorCode(7314, "ADAPTER_FETCH_FAILURE", "zrpt.javaerr.adapter_fetch_failure", 400);
	public static final ZDBErrorCode JOIN_DUPLICATES = new ZDBErrorCode(7315, "JOIN_DUPLICATES", "zrpt.javaerr.join_duplicates", 400);
	public static final ZDBErrorCode PACKED_DECIMAL_OVERFLOW = new ZDBErrorCode(7316, "PACKED_DECIMAL_OVERFLOW", "zrpt.javaerr.packed_decimal_overflow", 400);
	/**
	 * The name string passed to each constructor matches the constant's own identifier, so a code
	 * named in a log or response can be found here by text search.
	 */
	public static final ZDBErrorCode UNSUPPORTED_MYSQL_FN = new ZDBErrorCode(7317, "UNSUPPORTED_MYSQL_FN", "zrpt.javaerr.unsupported_mysql_fn", 400);
}
