/*
 * Error codes raised by this connector's classes. Each ZDBErrorCode is built from a number, a
 * name, a message key and a second number. The codes run from 26001 to 26012 in declaration order.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRCreatorErrorCodes {
	public static final ZDBErrorCode CREATOR_APP_NOT_PRESENT = new ZDBErrorCode(26001, "CREATOR_APP_NOT_PRESENT", "zrpt.javaerr.creator.app_not_present", 400);
	public static final ZDBErrorCode CREATOR_CSV_EMPTY_RECORDS = new ZDBErrorCode(26002, "CREATOR_CSV_EMPTY_RECORDS", "zrpt.javaerr.creator.csv_empty_records", 400);
	public static final ZDBErrorCode CREATOR_ADDON_EXPIRED = new ZDBErrorCode(26003, "CREATOR_ADDON_EXPIRED", "zrpt.javaerr.creator.service_expired", 403);
	public static final ZDBErrorCode CREATOR_SERVICE_ALREADY_IN_SAME_STATUS = new ZDBErrorCode(26004, "CREATOR_SERVICE_ALREADY_IN_SAME_STATUS", "zrpt.javaerr.creator.service_in_same_sts", 500);
	/**
	 * Thrown by ZRCreatorFieldInfo when a field's type code has no entry in the datatype map.
	 */
	public static final ZDBErrorCode CREATOR_UNKNOWN_DATATYPE = new ZDBErrorCode(26005, "CREATOR_UNKNOWN_DATATYPE", "zrpt.javaerr.creator.unknown_datatype", 500);
	public static final ZDBErrorCode CREATOR_CONNECTIVITY_ERROR = new ZDBErrorCode(26006, "CREATOR_CONNECTIVITY_ERROR", "zrpt.javaerr.creator.connectivity_error", 500);
	public static final ZDBErrorCode CREATOR_INACTIVE_USER = new ZDBErrorCode(26007, "CREATOR_INACTIVE_USER", "zrpt.javaerr.creator.inactive_user", 403);
	public static final ZDBErrorCode CREATOR_UNHANDLED_ERROR = new ZDBErrorCode(26008, "CREATOR_UNHANDLED_ERROR", "zrpt.javaerr.creator.unhandled_error", 500);
	/**
	 * Shares its message key with CREATOR_CONNECTIVITY_ERROR, so both show the same text but carry
	 * different codes.
	 */
	public static final ZDBErrorCode CREATOR_CONNECTION_TIMEOUT = new ZDBErrorCode(26009, "CREATOR_CONNECTION_TIMEOUT", "zrpt.javaerr.creator.connectivity_error", 500);
	public static final ZDBErrorCode CREATOR_EMPTY_FORMS_RESP = new ZDBErrorCode(26010, "CREATOR_EMPTY_FORMS_RESP", "zrpt.javaerr.creator.empty_forms_resp", 500);
	public static final ZDBErrorCode CREATOR_NO_DEFAULT_WORKSPACE = new ZDBErrorCode(26011, "CREATOR_NO_DEFAULT_WORKSPACE", "zrpt.javaerr.creator.no_def_workspace", 400);
	/**
	 * Thrown by ZRCreatorCommonInfo.checkIfUserCanSetup with the app name as its argument.
	 */
	public static final ZDBErrorCode CREATOR_ALREADY_IMPORTED = new ZDBErrorCode(26012, "CREATOR_ALREADY_IMPORTED", "zrpt.javaerr.creator.already_imp", 400);

}
