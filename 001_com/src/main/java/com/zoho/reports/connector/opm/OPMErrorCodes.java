package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the OpManager connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface OPMErrorCodes
{
	ZDBErrorCode OPM_API_KEY_INVALID = new ZDBErrorCode(65001, "OPM_API_KEY_INVALID", "zrpt.opm.err.opm_api_key_invalid", 401);
	ZDBErrorCode OPM_BUILD_INCOMPATIBLE = new ZDBErrorCode(65002, "OPM_BUILD_INCOMPATIBLE", "zrpt.opm.err.opm_build_incompatible", 400);
	ZDBErrorCode OPM_CANT_PARSE = new ZDBErrorCode(65003, "OPM_CANT_PARSE", "zrpt.opm.err.opm_cant_parse", 500, true);
	ZDBErrorCode OPM_CANT_REACH = new ZDBErrorCode(65004, "OPM_CANT_REACH", "zrpt.opm.err.opm_cant_reach", 500, true);
}
