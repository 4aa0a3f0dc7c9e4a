/*
 * Dynamics CRM connector errors, numbered 61001 to 61007, each with a message key under
 * zrpt.connector.mscrm.err. built from the lower-cased constant name; only the last three use 500
 * and pass a fifth argument, true.
 */
package com.zoho.reports.connector.mscrm;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the Microsoft Dynamics CRM connector.
 */
public interface ZRMSCRMErrorCodes
{
	ZDBErrorCode MSCRM_ORG_MISMATCH = new ZDBErrorCode(61001, "MSCRM_ORG_MISMATCH", "zrpt.connector.mscrm.err.mscrm_org_mismatch", 400);
	ZDBErrorCode MSCRM_MISSING_AUDIT_PRIVIEGE = new ZDBErrorCode(61002, "MSCRM_MISSING_AUDIT_PRIVIEGE", "zrpt.connector.mscrm.err.mscrm_missing_audit_priviege", 403);
	/**
	 * Thrown by ZRMSCRMUtil.checkAuditReadPrivileges when the user lacks prvReadAuditSummary,
	 * which reading deleted ids from the audit history needs.
	 */
	ZDBErrorCode MSCRM_MISSING_AUDIT_READ_PRIVIEGE = new ZDBErrorCode(61003, "MSCRM_MISSING_AUDIT_READ_PRIVIEGE", "zrpt.connector.mscrm.err.mscrm_missing_audit_read_priviege", 403);
	ZDBErrorCode MSCRM_DATATYPE_NOT_SUPPORTED = new ZDBErrorCode(61004, "MSCRM_DATATYPE_NOT_SUPPORTED", "zrpt.connector.mscrm.err.mscrm_datatype_not_supported", 400);
	ZDBErrorCode MSCRM_AUDIT_ENABLE_FAILED = new ZDBErrorCode(61005, "MSCRM_AUDIT_ENABLE_FAILED", "zrpt.connector.mscrm.err.mscrm_audit_enable_failed", 500, true);
	ZDBErrorCode MSCRM_PARSE_FAILED = new ZDBErrorCode(61006, "MSCRM_PARSE_FAILED", "zrpt.connector.mscrm.err.mscrm_parse_failed", 500, true);
	ZDBErrorCode MSCRM_SYNC_ADDITIONAL_INFO = new ZDBErrorCode(61007, "MSCRM_SYNC_ADDITIONAL_INFO", "zrpt.connector.mscrm.err.mscrm_sync_additional_info", 500, true);
}
