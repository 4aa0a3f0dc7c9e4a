/*
 * Declares the connector's error codes as interface constants, which Java makes public, static and
 * final. Each code carries a numeric id, a string name, a message key and the HTTP status to
 * report. Because the interface extends ConnectorErrorCodes, any class implementing it sees both
 * the shared connector codes and these specific ones through one type. Codes are grouped by cause:
 * data and format failures during import, timeouts of the different fetch phases, additional-info
 * codes, account and permission problems at the service, and organisation-selection problems. The
 * numeric ids are not always declared in ascending order.
 */
package com.zoho.reports.connector.zohobooks;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.zoho.reports.connector.ConnectorErrorCodes;

import javax.servlet.http.HttpServletResponse;

public interface ZRZBooksErrorCodes extends ConnectorErrorCodes
{
    //TechnicalError
    
    ZDBErrorCode ZDBOOKS_INITIATION_FAILED = new ZDBErrorCode(20000001, "ZDBOOKS_INITIATION_FAILED", "zrpt.javaerr.zbooks_intiation_failed", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    /**
     * The import and data-type codes all report 500, since they describe a failure on the server
     * side of the import rather than bad user input.
     */
    ZDBErrorCode EMPTY_CSV_ZIP = new ZDBErrorCode(20000002, "EMPTY_CSV_ZIP", "zrpt.javaerr.zbooks_zip_file_empty", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode EMPTY_CSV_FILE = new ZDBErrorCode(20000003, "EMPTY_CSV_FILE", "zrpt.javaerr.zbooks_csv_file_empty", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    /**
     * The string name is DATE_TYPE_INFO_MISMATCH, not the field name, so any code that matches on
     * the name string must use that spelling.
     */
    ZDBErrorCode DATA_TYPE_INFO_MISMATCH = new ZDBErrorCode(20000004, "DATE_TYPE_INFO_MISMATCH", "zrpt.javaerr.zbooks_datatype_info_mismatch", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode DATA_TYPE_INFO_MISSING = new ZDBErrorCode(20000005, "DATA_TYPE_INFO_MISSING", "zrpt.javaerr.zbooks_csv_file_empty", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode DATA_TYPE_NOT_SUPPORTED = new ZDBErrorCode(20000006, "DATA_TYPE_NOT_SUPPORTED", "zrpt.javaerr.zbooks_datatype_not_supported", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    
    /**
     * Only the initial-fetch timeout reports 403; the sync, new-column and new-module timeouts
     * below report 500.
     */
    ZDBErrorCode ZBOOKS_INITIAL_TIMEOUT = new ZDBErrorCode(20000007, "ZBOOKS_INITIAL_TIMEOUT", "zrpt.zbooks.err.intial_timeout", HttpServletResponse.SC_FORBIDDEN); //No I18N
    /**
     * The string name here is ZBOOKS_SYNC_ONLY_TIMEOUT, which differs from the field name.
     */
    ZDBErrorCode ZBOOKS_SYNC_TIMEOUT = new ZDBErrorCode(20000008, "ZBOOKS_SYNC_ONLY_TIMEOUT", "zrpt.zbooks.err.sync_timeout", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode ZBOOKS_NEWCOL_TIMEOUT = new ZDBErrorCode(20000009, "ZBOOKS_NEWCOL_TIMEOUT", "zrpt.zbooks.err.newcol_timeout", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode ZBOOKS_NEWMOD_TIMEOUT = new ZDBErrorCode(20000010, "ZBOOKS_NEWMOD_TIMEOUT", "zrpt.zbooks.err.newmod_timeout", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    
    /**
     * For the additional-info codes, the message key is the same text as the name, so they are all
     * returned as 400 with no separate message resource.
     */
    ZDBErrorCode ZRZBOOKS_SYNC_ADDITIONAL_INFO = new ZDBErrorCode(20000011, "ZRZBOOKS_SYNC_ADDITIONAL_INFO", "ZRZBOOKS_SYNC_ADDITIONAL_INFO", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_NEWCOL_ADDITIONAL_INFO = new ZDBErrorCode(20000012, "ZRZBOOKS_NEWCOL_ADDITIONAL_INFO", "ZRZBOOKS_NEWCOL_ADDITIONAL_INFO", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_NEWMOD_ADDITIONAL_INFO = new ZDBErrorCode(20000013, "ZRZBOOKS_NEWMOD_ADDITIONAL_INFO", "ZRZBOOKS_NEWMOD_ADDITIONAL_INFO", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_NEWORG_ADDITIONAL_INFO = new ZDBErrorCode(20000029, "ZRZBOOKS_NEWORG_ADDITIONAL_INFO", "ZRZBOOKS_NEWORG_ADDITIONAL_INFO", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_INITIAL_ADDITIONAL_INFO = new ZDBErrorCode(20000014, "ZRZBOOKS_INITIAL_ADDITIONAL_INFO", "ZRZBOOKS_INITIAL_ADDITIONAL_INFO", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    
    /**
     * Account-state failures at the service (connection error, inactive org or user, expired
     * trial) are reported as 400 so that they reach the user as actionable errors.
     */
    ZDBErrorCode ZRZBOOKS_CONNECTION_FAILED = new ZDBErrorCode(20000015, "ZRZBOOKS_CONNECTION_FAILED", "zrpt.zbooks.err.err_with_connect_books", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_INACTIVE_ORGUSER_FAILED = new ZDBErrorCode(20000016, "ZRZBOOKS_INACTIVE_ORGUSER_FAILED", "zrpt.zbooks.err.inactive_org_user", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    /**
     * This is the one account-level code reported as 500, and its string name is
     * ZDBOOKS_INTEG_NOT_ALLOWED.
     */
    ZDBErrorCode ZRZBOOKS_INTEG_NOT_ALLOWED = new ZDBErrorCode(20000017, "ZDBOOKS_INTEG_NOT_ALLOWED", "zrpt.javaerr.zbooks_not_allowed", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED = new ZDBErrorCode(20000018, "ZRZBOOKS_INACTIVE_ORGTRIAL_EXPIRED_FAILED", "zrpt.zbooks.err.org_trial_expired", HttpServletResponse.SC_BAD_REQUEST); //No I18N

    ZDBErrorCode ZRZBOOKS_DISABLED_USER = new ZDBErrorCode(20000019, "ZRZBOOKS_DISABLED_USER", "zrpt.zbooks.err.user_disabled_from_org", HttpServletResponse.SC_BAD_REQUEST); //No I18N    
    
    /**
     * The id 20000021 is declared before 20000020. This code shares its message key with
     * ZRZBOOKS_USER_PERM_DENIED, so a missing org id and a permission denial show the same text to
     * the user.
     */
    ZDBErrorCode ZRZBOOKS_ORGID_MISSING = new ZDBErrorCode(20000021, "ZRZBOOKS_ORGID_MISSING", "zrpt.zbooks.err.perm_denied_user", HttpServletResponse.SC_BAD_REQUEST);
    ZDBErrorCode ZRZBOOKS_USER_PERM_DENIED = new ZDBErrorCode(20000020, "ZRZBOOKS_USER_PERM_DENIED", "zrpt.zbooks.err.perm_denied_user", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_ORG_MIGRATED = new ZDBErrorCode(20000022, "ZRZBOOKS_ORG_MIGRATED", "zrpt.zbooks.err.org_migrated_serv", HttpServletResponse.SC_BAD_REQUEST); //No I18N

    ZDBErrorCode ZRZBOOKS_IMPROPER_JSON = new ZDBErrorCode(20000023, "ZRZBOOKS_IMPROPER_JSON", "zrpt.zbooks.err.improper.jsonresponse", HttpServletResponse.SC_BAD_REQUEST); //No I18N

    /**
     * The organisation-availability codes report 400, except for
     * ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER, which reports 500 and whose string name drops the
     * _FOR_USER suffix.
     */
    ZDBErrorCode ZRZBOOKS_NO_ORG_AVAILABLE = new ZDBErrorCode(20000024, "ZRZBOOKS_NO_ORG_AVAILABLE", "zrpt.javaerr.zbooks_no_org_available", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    ZDBErrorCode ZRZBOOKS_ORG_DET_UNAVAILABLE_FOR_USER = new ZDBErrorCode(20000025, "ZRZBOOKS_ORG_DET_UNAVAILABLE", "zrpt.javaerr.zbooks_org_det_unavailable", HttpServletResponse.SC_INTERNAL_SERVER_ERROR); //No I18N
    ZDBErrorCode ZRZBOOKS_MULTI_ORG_SELECTION_ERR = new ZDBErrorCode(20000026, "ZRZBOOKS_MULTI_ORG_SELECTION", "zrpt.javaerr.zbooks_mulorg_error", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    /**
     * Raised for multi-org connections when reporting tags or custom fields are requested.
     */
    ZDBErrorCode ZRZBOOKS_MUL_ORG_REPORTINGTAGS_CFIELDS_NOT_ALLOWED = new ZDBErrorCode(20000027, "ZRZBOOKS_MUL_ORG_REPORTINGTAGS_CFIELDS_NOT_ALLOWED", "zrpt.javaerr.zbooks_cfields_not_allowed", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    
    /**
     * The user-role and org-validity checks all report 400 and carry message keys under
     * zrpt.javaerr.
     */
    ZDBErrorCode ZRZBOOKS_USR_NOT_ADMIN_TO_ORG = new ZDBErrorCode(20000028, "ZRZBOOKS_USR_NOT_ADMIN_TO_ORG", "zrpt.javaerr.zbooks_user_not_admin_to_the_org", HttpServletResponse.SC_BAD_REQUEST); //No I18N
    
    ZDBErrorCode ZRZBOOKS_USR_NOT_SUPERADMIN = new ZDBErrorCode(20000029, "ZRZBOOKS_USR_NOT_SUPERADMIN", "zrpt.javaerr.zbooks_user_not_superadmin", HttpServletResponse.SC_BAD_REQUEST);
    
    ZDBErrorCode ZRZBOOKS_USR_DOESNOT_HAVE_ANY_VALIDORG = new ZDBErrorCode(20000030, "ZRZBOOKS_USR_DOESNOT_HAVE_ANY_VALIDORG", "zrpt.javaerr.zbooks_user_doesnot_have_anyvalidorg", HttpServletResponse.SC_BAD_REQUEST);
}
