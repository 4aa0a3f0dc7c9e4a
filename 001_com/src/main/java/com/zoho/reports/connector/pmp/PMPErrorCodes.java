/*
 * Fixed error codes for this connector, numbered 65101 to 65107 in the alphabetical order of their
 * names. Each message key is zrpt.pmp.err followed by the name in lower case.
 */
package com.zoho.reports.connector.pmp;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Password Manager Pro connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface PMPErrorCodes
{
	ZDBErrorCode PMP_APPTOKEN_INVALID = new ZDBErrorCode(65101, "PMP_APPTOKEN_INVALID", "zrpt.pmp.err.pmp_apptoken_invalid", 401);
	ZDBErrorCode PMP_BAD_REQUEST = new ZDBErrorCode(65102, "PMP_BAD_REQUEST", "zrpt.pmp.err.pmp_bad_request", 400);
	/**
	 * Only the two status 500 codes pass true as a fifth argument; the 400 and 401 codes leave it
	 * out.
	 */
	ZDBErrorCode PMP_INSTANCE_NOT_REACHABLE = new ZDBErrorCode(65103, "PMP_INSTANCE_NOT_REACHABLE", "zrpt.pmp.err.pmp_instance_not_reachable", 500, true);
	ZDBErrorCode PMP_UNKNOWN_ERROR = new ZDBErrorCode(65104, "PMP_UNKNOWN_ERROR", "zrpt.pmp.err.pmp_unknown_error", 500, true);
	ZDBErrorCode PMP_UNSUPPORTED_BUILD = new ZDBErrorCode(65105, "PMP_UNSUPPORTED_BUILD", "zrpt.pmp.err.pmp_unsupported_build", 400);
	ZDBErrorCode PMP_URL_INVALID = new ZDBErrorCode(65106, "PMP_URL_INVALID", "zrpt.pmp.err.pmp_url_invalid", 400);
	ZDBErrorCode PMP_URL_OR_APPTOKEN_MISSING = new ZDBErrorCode(65107, "PMP_URL_OR_APPTOKEN_MISSING", "zrpt.pmp.err.pmp_url_or_apptoken_missing", 400);
}
