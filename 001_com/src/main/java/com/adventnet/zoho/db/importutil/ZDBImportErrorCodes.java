package com.adventnet.zoho.db.importutil;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of importing data. Each code is built from a number, its name, the message key
 * zrpt.javaerr.<name in lower case> and the HTTP status it answers with.
 */
public interface ZDBImportErrorCodes
{
	public static final ZDBErrorCode IMPORT_MATCHING_COLUMN_NOT_PRESENT = new ZDBErrorCode(7700, "IMPORT_MATCHING_COLUMN_NOT_PRESENT", "zrpt.javaerr.import_matching_column_not_present", 400);
	public static final ZDBErrorCode ZROP_MAPDATA_UNAVAILABLE = new ZDBErrorCode(7701, "ZROP_MAPDATA_UNAVAILABLE", "zrpt.javaerr.zrop_mapdata_unavailable", 404);
	public static final ZDBErrorCode PRIVATE_IP_NOT_ALLOWED = new ZDBErrorCode(7702, "PRIVATE_IP_NOT_ALLOWED", "zrpt.javaerr.private_ip_not_allowed", 403);
}
