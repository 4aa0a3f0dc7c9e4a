/*
 * Constant error codes for security checks, and no two share a number. Each message key is the
 * name lower-cased after zrpt.javaerr., so renaming a code means changing its name, its key and
 * the message stored under that key together. The status is the fourth argument and does not
 * follow from the name: denials mostly answer 403, bad or mismatched input answers 400, and
 * unknown suite-org or VCRM users answer 404.
 */
package com.adventnet.zoho.db.security;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of sign-in, sharing and permission checks.
 * Each code is built from a number, its name, the message key zrpt.javaerr.<name in lower case> and
 * the HTTP status it answers with.
 */
public interface ZDBSecurityErrorCodes
{
	/**
	 * The three NOT_PERMITTED codes, 7500 to 7502, all answer 403.
	 */
	public static final ZDBErrorCode NOT_PERMITTED_COMMON = new ZDBErrorCode(7500, "NOT_PERMITTED_COMMON", "zrpt.javaerr.not_permitted_common", 403);
	public static final ZDBErrorCode NOT_PERMITTED_VIEWS = new ZDBErrorCode(7501, "NOT_PERMITTED_VIEWS", "zrpt.javaerr.not_permitted_views", 403);
	public static final ZDBErrorCode NOT_PERMITTED_OPERATION = new ZDBErrorCode(7502, "NOT_PERMITTED_OPERATION", "zrpt.javaerr.not_permitted_operation", 403);
	/**
	 * Answers 400 even though its name describes a denied permission, unlike the 403 of the
	 * NOT_PERMITTED codes.
	 */
	public static final ZDBErrorCode PERMISSION_DENIED_FOR_DOMAINUSER = new ZDBErrorCode(7503, "PERMISSION_DENIED_FOR_DOMAINUSER", "zrpt.javaerr.permission_denied_for_domainuser", 400);
	/**
	 * Answers 400, like the suite-org expiry codes 7512 and 7513.
	 */
	public static final ZDBErrorCode USER_CRMPLUS_TRIAL_EXPIRED = new ZDBErrorCode(7504, "USER_CRMPLUS_TRIAL_EXPIRED", "zrpt.javaerr.user_crmplus_trial_expired", 400);
	/**
	 * Codes 7505 to 7507 answer 400 when an id does not belong under the given parent: an object
	 * under a workspace, a group under a workspace, or a workspace under an organisation.
	 */
	public static final ZDBErrorCode OBJID_NOT_BELONGS_TO_DB = new ZDBErrorCode(7505, "OBJID_NOT_BELONGS_TO_DB", "zrpt.javaerr.objid_not_belongs_to_db", 400);
	public static final ZDBErrorCode GRPID_NOT_BELONGS_TO_DB = new ZDBErrorCode(7506, "GRPID_NOT_BELONGS_TO_DB", "zrpt.javaerr.grpid_not_belongs_to_db", 400);
	public static final ZDBErrorCode DBID_NOT_BELONGS_TO_ZSOID = new ZDBErrorCode(7507, "DBID_NOT_BELONGS_TO_ZSOID", "zrpt.javaerr.dbid_not_belongs_to_zsoid", 400);
	/**
	 * Only four codes answer 404: this one, its CONTACT_ADMIN variant, and the two VCRM codes at
	 * 7514 and 7515.
	 */
	public static final ZDBErrorCode USER_NOT_EXISTS_IN_SUITEORG = new ZDBErrorCode(7508, "USER_NOT_EXISTS_IN_SUITEORG", "zrpt.javaerr.user_not_exists_in_suiteorg", 404);
	/**
	 * Each CONTACT_ADMIN variant differs from its plain pair (7508/7509, 7512/7513, 7516/7517)
	 * only in number and message key. The status is the same, so choosing between them changes
	 * only the text shown.
	 */
	public static final ZDBErrorCode USER_NOT_EXISTS_IN_SUITEORG_CONTACT_ADMIN = new ZDBErrorCode(7509, "USER_NOT_EXISTS_IN_SUITEORG_CONTACT_ADMIN", "zrpt.javaerr.user_not_exists_in_suiteorg_contact_admin", 404);
	public static final ZDBErrorCode USER_NOT_YET_CONFIRMED_IN_SUITE_ORG = new ZDBErrorCode(7510, "USER_NOT_YET_CONFIRMED_IN_SUITE_ORG", "zrpt.javaerr.user_not_yet_confirmed_in_suite_org", 400);
	public static final ZDBErrorCode USER_INACTIVE_IN_SUITE_ORG = new ZDBErrorCode(7511, "USER_INACTIVE_IN_SUITE_ORG", "zrpt.javaerr.user_inactive_in_suite_org", 400);
	public static final ZDBErrorCode SUITE_ORG_EXPIRED = new ZDBErrorCode(7512, "SUITE_ORG_EXPIRED", "zrpt.javaerr.suite_org_expired", 400);
	public static final ZDBErrorCode SUITE_ORG_EXPIRED_CONTACT_ADMIN = new ZDBErrorCode(7513, "SUITE_ORG_EXPIRED_CONTACT_ADMIN", "zrpt.javaerr.suite_org_expired_contact_admin", 400);
	public static final ZDBErrorCode USER_NOT_EXISTS_IN_VCRM_CONTACT_ADMIN = new ZDBErrorCode(7514, "USER_NOT_EXISTS_IN_VCRM_CONTACT_ADMIN", "zrpt.javaerr.user_not_exists_in_vcrm_contact_admin", 404);
	public static final ZDBErrorCode USER_NOT_EXISTS_IN_VCRM_ANALYTICS = new ZDBErrorCode(7515, "USER_NOT_EXISTS_IN_VCRM_ANALYTICS", "zrpt.javaerr.user_not_exists_in_vcrm_analytics", 404);
	public static final ZDBErrorCode USER_CANNOT_ADD_TO_SUITEORG = new ZDBErrorCode(7516, "USER_CANNOT_ADD_TO_SUITEORG", "zrpt.javaerr.user_cannot_add_to_suiteorg", 403);
	public static final ZDBErrorCode USER_CANNOT_ADD_CONTACT_ADMIN = new ZDBErrorCode(7517, "USER_CANNOT_ADD_CONTACT_ADMIN", "zrpt.javaerr.user_cannot_add_contact_admin", 403);
	public static final ZDBErrorCode USER_CANNOT_ADD_IN_SUITE_ORG = new ZDBErrorCode(7518, "USER_CANNOT_ADD_IN_SUITE_ORG", "zrpt.javaerr.user_cannot_add_in_suite_org", 403);
	/**
	 * ZDBFilterCriteriaUtil.resolveColumns throws this with the unmatched reference as its one
	 * message argument, for example "Sales"."Regin" when the table has no such column.
	 * validateCriteria throws it with the stored table name that the query graph lacks.
	 */
	public static final ZDBErrorCode FILTER_CRITERIA_INVALID = new ZDBErrorCode(7519, "FILTER_CRITERIA_INVALID", "zrpt.javaerr.filter_criteria_invalid", 400);
	public static final ZDBErrorCode INVALID_VMFILTER_CRITERIA = new ZDBErrorCode(7520, "INVALID_VMFILTER_CRITERIA", "zrpt.javaerr.invalid_vmfilter_criteria", 400);
	/**
	 * Codes 7521 to 7527, the CANNOT_PERFORM codes, all answer 403.
	 */
	public static final ZDBErrorCode CANNOT_PERFORM_DELETE_INTEGRATION = new ZDBErrorCode(7521, "CANNOT_PERFORM_DELETE_INTEGRATION", "zrpt.javaerr.cannot_perform_delete_integration", 403);
	public static final ZDBErrorCode CANNOT_PERFORM_DELETE_PAIDUSER = new ZDBErrorCode(7522, "CANNOT_PERFORM_DELETE_PAIDUSER", "zrpt.javaerr.cannot_perform_delete_paiduser", 403);
	public static final ZDBErrorCode CANNOT_PERFORM_DELETE_WORKSPACESIZE = new ZDBErrorCode(7523, "CANNOT_PERFORM_DELETE_WORKSPACESIZE", "zrpt.javaerr.cannot_perform_delete_workspacesize", 403);
	public static final ZDBErrorCode CANNOT_PERFORM_FOR_CUSTOMDOMAIN_USER = new ZDBErrorCode(7524, "CANNOT_PERFORM_FOR_CUSTOMDOMAIN_USER", "zrpt.javaerr.cannot_perform_for_customdomain_user", 403);
	public static final ZDBErrorCode CANNOT_PERFORM_FOR_ZOHOSUITE_USER = new ZDBErrorCode(7525, "CANNOT_PERFORM_FOR_ZOHOSUITE_USER", "zrpt.javaerr.cannot_perform_for_zohosuite_user", 403);
	public static final ZDBErrorCode CANNOT_PERFORM_ORG_OPERATION = new ZDBErrorCode(7526, "CANNOT_PERFORM_ORG_OPERATION", "zrpt.javaerr.cannot_perform_org_operation", 403);
	public static final ZDBErrorCode CANNOT_PERFORM_ORG_OPERATION_UNSUBSCRIBE = new ZDBErrorCode(7527, "CANNOT_PERFORM_ORG_OPERATION_UNSUBSCRIBE", "zrpt.javaerr.cannot_perform_org_operation_unsubscribe", 403);
	/**
	 * Refusing a configuration change answers 403, while ILLEGAL_ACTION just below answers 400.
	 */
	public static final ZDBErrorCode CONF_MOD_NOT_ALLOWED = new ZDBErrorCode(7528, "CONF_MOD_NOT_ALLOWED", "zrpt.javaerr.conf_mod_not_allowed", 403);
	public static final ZDBErrorCode ILLEGAL_ACTION = new ZDBErrorCode(7529, "ILLEGAL_ACTION", "zrpt.javaerr.illegal_action", 400);
	public static final ZDBErrorCode MEMBER_NOT_IN_ORG = new ZDBErrorCode(7530, "MEMBER_NOT_IN_ORG", "zrpt.javaerr.member_not_in_org", 400);
	/**
	 * Asks for sign-in but answers 403, not 401.
	 */
	public static final ZDBErrorCode NEEDS_LOGIN = new ZDBErrorCode(7531, "NEEDS_LOGIN", "zrpt.javaerr.needs_login", 403);
	/**
	 * Codes 7533 to 7537, the parameter-mismatch and remote API URL codes, all answer 400.
	 */
	public static final ZDBErrorCode PARAM_MISMATCH_DBID = new ZDBErrorCode(7533, "PARAM_MISMATCH_DBID", "zrpt.javaerr.param_mismatch_dbid", 400);
	public static final ZDBErrorCode PARAM_MISMATCH_CONOBJID = new ZDBErrorCode(7534, "PARAM_MISMATCH_CONOBJID", "zrpt.javaerr.param_mismatch_conobjid", 400);
	public static final ZDBErrorCode REMOTE_API_URL_PARAM_MISMATCH = new ZDBErrorCode(7535, "REMOTE_API_URL_PARAM_MISMATCH", "zrpt.javaerr.remote_api_url_param_mismatch", 400);
	public static final ZDBErrorCode REMOTE_API_URL_TIME_EXPIRED = new ZDBErrorCode(7536, "REMOTE_API_URL_TIME_EXPIRED", "zrpt.javaerr.remote_api_url_time_expired", 400);
	public static final ZDBErrorCode REMOTE_API_URL_TIME_MISMATCH = new ZDBErrorCode(7537, "REMOTE_API_URL_TIME_MISMATCH", "zrpt.javaerr.remote_api_url_time_mismatch", 400);
	/**
	 * Answers 400, unlike the two external-domain sharing codes that follow it.
	 */
	public static final ZDBErrorCode SECURITY_CONTROLS_FEATURE_DISABLED = new ZDBErrorCode(7538, "SECURITY_CONTROLS_FEATURE_DISABLED", "zrpt.javaerr.security_controls_feature_disabled", 400);
	/**
	 * The ADMIN and USER variants differ only in number and message key, and both answer 403.
	 */
	public static final ZDBErrorCode SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN = new ZDBErrorCode(7539, "SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_ADMIN", "zrpt.javaerr.sharedto_external_domain_not_allowed_admin", 403);
	public static final ZDBErrorCode SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER = new ZDBErrorCode(7540, "SHAREDTO_EXTERNAL_DOMAIN_NOT_ALLOWED_USER", "zrpt.javaerr.sharedto_external_domain_not_allowed_user", 403);
	/**
	 * An invalid address and VIEW_ALREADY_SHARED after it both answer 400.
	 */
	public static final ZDBErrorCode SHARE_INVALID_EMAIL_ADDRESS = new ZDBErrorCode(7541, "SHARE_INVALID_EMAIL_ADDRESS", "zrpt.javaerr.share_invalid_email_address", 400);
	public static final ZDBErrorCode VIEW_ALREADY_SHARED = new ZDBErrorCode(7542, "VIEW_ALREADY_SHARED", "zrpt.javaerr.view_already_shared", 400);
	/**
	 * The last two codes, for an XSS string and an invalid ZRAUTHKEY, answer 403. 7544 is the
	 * highest number of the set.
	 */
	public static final ZDBErrorCode XSS_STRING_NOT_ALLOWED = new ZDBErrorCode(7543, "XSS_STRING_NOT_ALLOWED", "zrpt.javaerr.xss_string_not_allowed", 403);
	public static final ZDBErrorCode ZRAUTHKEY_INVALID = new ZDBErrorCode(7544, "ZRAUTHKEY_INVALID", "zrpt.javaerr.zrauthkey_invalid", 403);
}
