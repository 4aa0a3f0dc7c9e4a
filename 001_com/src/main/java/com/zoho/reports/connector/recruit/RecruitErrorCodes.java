/*
 * Fixed error codes for this connector, numbered 65301 to 65313 in the alphabetical order of their
 * names. Each message key is zrpt.recruit.err followed by the name in lower case, so
 * INVALID_RECRUIT_INITIATE_RESPONSE maps to zrpt.recruit.err.invalid_recruit_initiate_response.
 */
package com.zoho.reports.connector.recruit;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors the Zoho Recruit connector raises: user errors answer 400, refused authorisation 401 and
 * service side failures 500.
 */
public interface RecruitErrorCodes
{
	/**
	 * Every status 500 code passes true as a fifth argument and the 400 codes never do; the first
	 * three codes here are all 500.
	 */
	ZDBErrorCode INVALID_RECRUIT_INITIATE_RESPONSE = new ZDBErrorCode(65301, "INVALID_RECRUIT_INITIATE_RESPONSE", "zrpt.recruit.err.invalid_recruit_initiate_response", 500, true);
	ZDBErrorCode RECRUIT_IMPORT_NOT_NOTIFY = new ZDBErrorCode(65302, "RECRUIT_IMPORT_NOT_NOTIFY", "zrpt.recruit.err.recruit_import_not_notify", 500, true);
	ZDBErrorCode RECRUIT_INFO_UPDATE_FAILED = new ZDBErrorCode(65303, "RECRUIT_INFO_UPDATE_FAILED", "zrpt.recruit.err.recruit_info_update_failed", 500, true);
	/**
	 * RECRUIT_MODEL_CHANGED_ERROR sorts before RECRUIT_MOD_FIELDS_ERROR because the letter E comes
	 * before the underscore in character order, so the numbers stay in name order.
	 */
	ZDBErrorCode RECRUIT_MODEL_CHANGED_ERROR = new ZDBErrorCode(65304, "RECRUIT_MODEL_CHANGED_ERROR", "zrpt.recruit.err.recruit_model_changed_error", 400);
	ZDBErrorCode RECRUIT_MOD_FIELDS_ERROR = new ZDBErrorCode(65305, "RECRUIT_MOD_FIELDS_ERROR", "zrpt.recruit.err.recruit_mod_fields_error", 500, true);
	ZDBErrorCode RECRUIT_NOT_ADMIN = new ZDBErrorCode(65306, "RECRUIT_NOT_ADMIN", "zrpt.recruit.err.recruit_not_admin", 400);
	ZDBErrorCode RECRUIT_NOT_USER = new ZDBErrorCode(65307, "RECRUIT_NOT_USER", "zrpt.recruit.err.recruit_not_user", 400);
	ZDBErrorCode RECRUIT_ORG_CHANGED_ERROR = new ZDBErrorCode(65308, "RECRUIT_ORG_CHANGED_ERROR", "zrpt.recruit.err.recruit_org_changed_error", 400);
	/**
	 * These four service side failures in a row, 65309 to 65312, each have status 500 and pass
	 * true.
	 */
	ZDBErrorCode RECRUIT_SYNC_NOT_NOTIFY = new ZDBErrorCode(65309, "RECRUIT_SYNC_NOT_NOTIFY", "zrpt.recruit.err.recruit_sync_not_notify", 500, true);
	ZDBErrorCode RECRUIT_SYNC_XML_INVALID_RESP = new ZDBErrorCode(65310, "RECRUIT_SYNC_XML_INVALID_RESP", "zrpt.recruit.err.recruit_sync_xml_invalid_resp", 500, true);
	ZDBErrorCode RECRUIT_SYNC_XML_RESP_NOT200 = new ZDBErrorCode(65311, "RECRUIT_SYNC_XML_RESP_NOT200", "zrpt.recruit.err.recruit_sync_xml_resp_not200", 500, true);
	ZDBErrorCode RECRUIT_UNABLE_CONNECT = new ZDBErrorCode(65312, "RECRUIT_UNABLE_CONNECT", "zrpt.recruit.err.recruit_unable_connect", 500, true);
	ZDBErrorCode RECRUIT_USER_INACTIVE = new ZDBErrorCode(65313, "RECRUIT_USER_INACTIVE", "zrpt.recruit.err.recruit_user_inactive", 400);
}
