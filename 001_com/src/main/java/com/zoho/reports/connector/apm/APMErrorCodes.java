package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Applications Manager connector; an unreachable or unreadable server answers 500, a refused API key 401 and an old build 400.
 */
public interface APMErrorCodes
{
	ZDBErrorCode APM_API_KEY_INVALID = new ZDBErrorCode(53001, "APM_API_KEY_INVALID", "zrpt.connector.apm.err.apm_api_key_invalid", 401);
	ZDBErrorCode APM_BUILD_INCOMPATIBLE = new ZDBErrorCode(53002, "APM_BUILD_INCOMPATIBLE", "zrpt.connector.apm.err.apm_build_incompatible", 400);
	ZDBErrorCode APM_CANT_PARSE = new ZDBErrorCode(53003, "APM_CANT_PARSE", "zrpt.connector.apm.err.apm_cant_parse", 500, true);
	ZDBErrorCode APM_CANT_REACH = new ZDBErrorCode(53004, "APM_CANT_REACH", "zrpt.connector.apm.err.apm_cant_reach", 500, true);
}
