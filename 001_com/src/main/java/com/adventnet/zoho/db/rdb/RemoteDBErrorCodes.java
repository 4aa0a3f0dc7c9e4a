package com.adventnet.zoho.db.rdb;

import java.net.HttpURLConnection;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of queries on a remote (live connected) database.
 */
public interface RemoteDBErrorCodes
{
	ZDBErrorCode RDB_QUERY_ERROR = new ZDBErrorCode(6201, "RDB_QUERY_ERROR", "zrpt.rdb.err.query_error", HttpURLConnection.HTTP_INTERNAL_ERROR, true);
}
