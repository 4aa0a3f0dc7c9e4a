/*
 * Shared error codes as constants, each pairing a number with its name, an i18n message key and
 * the HTTP status sent to the client. Codes answered with status 500 pass true as the last
 * argument to mark them as server-side errors. The rest use the four-argument constructor, which
 * sets that flag to false. ZDBErrorCode's equals and hashCode compare only the number, so each
 * number here must stay unique. A ZDBException built from a plain int with the same number also
 * counts as that code in isInstanceOf.
 */
package com.adventnet.zoho.db.common;

import javax.servlet.http.HttpServletResponse;

/**
 * Error codes 2000 to 2099, shared by all parts of the server: requests, queries, query tables and
 * permissions.
 */
public interface ZDBCommonErrorCodes
{
	/**
	 * ZDBCommonExceptionAPI raises this for any failure of a column change that is not already a
	 * ZDBException, with the logged information as extra args.
	 */
	public static final ZDBErrorCode INTERNAL_SERVER_ERROR = new ZDBErrorCode(2000, "INTERNAL_SERVER_ERROR", "zrpt.javaerr.internal_server_error", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	public static final ZDBErrorCode REQUIRED_PARAM_MISSING = new ZDBErrorCode(2001, "REQUIRED_PARAM_MISSING", "zrpt.javaerr.required_param_missing", HttpServletResponse.SC_BAD_REQUEST);
	public static final ZDBErrorCode INVALID_PARAM_VALUE = new ZDBErrorCode(2002, "INVALID_PARAM_VALUE", "zrpt.javaerr.invalid_param_value", HttpServletResponse.SC_BAD_REQUEST);
	public static final ZDBErrorCode PARAM_LENGTH_EXCEEDED = new ZDBErrorCode(2003, "PARAM_LENGTH_EXCEEDED", "zrpt.javaerr.param_length_exceeded", HttpServletResponse.SC_BAD_REQUEST);
	/**
	 * ZDBCommonExceptionAPI raises this with the operation, then a reason or the user id, as the
	 * values that fill the message's {0} and {1}.
	 */
	public static final ZDBErrorCode NOT_AUTHORIZED = new ZDBErrorCode(2004, "NOT_AUTHORIZED", "zrpt.javaerr.not_authorized", HttpServletResponse.SC_FORBIDDEN);
	public static final ZDBErrorCode COMMON_SC_FORBIDDEN = new ZDBErrorCode(2005, "COMMON_SC_FORBIDDEN", "zrpt.javaerr.forbidden", HttpServletResponse.SC_FORBIDDEN);
	public static final ZDBErrorCode WRONG_USER = new ZDBErrorCode(2006, "WRONG_USER", "zrpt.javaerr.wrong_user", HttpServletResponse.SC_FORBIDDEN);
	public static final ZDBErrorCode UNKNOWN_ACTION = new ZDBErrorCode(2007, "UNKNOWN_ACTION", "zrpt.javaerr.unknown_action", HttpServletResponse.SC_BAD_REQUEST);
	public static final ZDBErrorCode TABLE_NOT_FOUND = new ZDBErrorCode(2008, "TABLE_NOT_FOUND", "zrpt.javaerr.table_not_found", HttpServletResponse.SC_BAD_REQUEST);
	public static final ZDBErrorCode QUERY_PARSE_ERROR = new ZDBErrorCode(2009, "QUERY_PARSE_ERROR", "zrpt.javaerr.query_parse_error", HttpServletResponse.SC_BAD_REQUEST);
	public static final ZDBErrorCode SCHEMA_QUERY_ERROR = new ZDBErrorCode(2010, "SCHEMA_QUERY_ERROR", "zrpt.javaerr.schema_query_error", HttpServletResponse.SC_BAD_REQUEST);
	/**
	 * The query timeout counts as server-side with status 500, while the parse and schema query
	 * errors are answered with 400.
	 */
	public static final ZDBErrorCode QUERY_TIME_EXCEEDED = new ZDBErrorCode(2011, "QUERY_TIME_EXCEEDED", "zrpt.javaerr.query_time_exceeded", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	public static final ZDBErrorCode VW_QT_SYNC_FAIL = new ZDBErrorCode(2012, "VW_QT_SYNC_FAIL", "zrpt.javaerr.vw_qt_sync_fail", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	public static final ZDBErrorCode VW_QT_QUERY_ERROR = new ZDBErrorCode(2013, "VW_QT_QUERY_ERROR", "zrpt.javaerr.vw_qt_query_error", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	public static final ZDBErrorCode DEPENDENT_QUERYTABLE_SYNC_FAILURE = new ZDBErrorCode(2014, "DEPENDENT_QUERYTABLE_SYNC_FAILURE", "zrpt.javaerr.dependent_querytable_sync_failure", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	public static final ZDBErrorCode COLUMN_ACCESS_ERROR = new ZDBErrorCode(2015, "COLUMN_ACCESS_ERROR", "zrpt.javaerr.column_access_error", HttpServletResponse.SC_FORBIDDEN);
	public static final ZDBErrorCode TABLEDESIGN_UNHANDLED_ERROR = new ZDBErrorCode(2016, "TABLEDESIGN_UNHANDLED_ERROR", "zrpt.javaerr.tabledesign_unhandled_error", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	public static final ZDBErrorCode ZR_RESERVE_DATASPACE_ERROR = new ZDBErrorCode(2017, "ZR_RESERVE_DATASPACE_ERROR", "zrpt.javaerr.reserve_dataspace_error", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, true);
	/**
	 * Declaration order does not matter, because equality and hashing use only the number, so 2019
	 * may come before 2018.
	 */
	public static final ZDBErrorCode OBJECT_LOCKED = new ZDBErrorCode(2019, "OBJECT_LOCKED", "zrpt.javaerr.object_locked", HttpServletResponse.SC_CONFLICT);
	public static final ZDBErrorCode DFS_MIME_TYPE_ERROR = new ZDBErrorCode(2018, "DFS_MIME_TYPE_ERROR", "zrpt.javaerr.dfs_mime_type_error", HttpServletResponse.SC_BAD_REQUEST);
}
