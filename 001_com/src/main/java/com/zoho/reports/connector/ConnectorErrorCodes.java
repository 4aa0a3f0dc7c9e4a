/*
 * Each constant is a ZDBErrorCode built from a numeric code, a name spelled the same as the
 * constant, a message key of the form zrpt.javaerr.connector.<constant in lower case>, and an HTTP
 * status. The 500 codes pass a fifth argument, true, that the 400 and 401 codes leave out.
 * Interface fields are implicitly public, static and final, so a class that implements this
 * interface can use the codes by their bare names. Numbers run without a gap from 7001 to 7044,
 * grouped by status.
 */
package com.zoho.reports.connector;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of the connector framework, shared by every connector. Codes run from 7001 upwards (7071 is
 * DataPrep's); user errors answer 400, missing or refused authorisation 401 and server or service
 * side failures 500.
 */
public interface ConnectorErrorCodes
{
	/**
	 * Codes 7001 to 7029 all answer 400 through the four-argument constructor; their number goes
	 * up by one per line, so a code's place in this block gives its number, 7001 first.
	 */
	ZDBErrorCode CONN_MAX_ENTITY_SELECTED = new ZDBErrorCode(7001, "CONN_MAX_ENTITY_SELECTED", "zrpt.javaerr.connector.conn_max_entity_selected", 400);
	ZDBErrorCode CONN_DB_ALREADY_EXISTS_IN_ORG = new ZDBErrorCode(7002, "CONN_DB_ALREADY_EXISTS_IN_ORG", "zrpt.javaerr.connector.conn_db_already_exists_in_org", 400);
	ZDBErrorCode CONN_LIMIT_EXCEEDS_FOR_A_PLAN = new ZDBErrorCode(7003, "CONN_LIMIT_EXCEEDS_FOR_A_PLAN", "zrpt.javaerr.connector.conn_limit_exceeds_for_a_plan", 400);
	ZDBErrorCode ADDON_EXPIRED = new ZDBErrorCode(7004, "ADDON_EXPIRED", "zrpt.javaerr.connector.addon_expired", 400);
	ZDBErrorCode FREE_USER_NOT_ALLOWED = new ZDBErrorCode(7005, "FREE_USER_NOT_ALLOWED", "zrpt.javaerr.connector.free_user_not_allowed", 400);
	ZDBErrorCode CONNECTOR_ALREADY_IMPORTED_IN_DB = new ZDBErrorCode(7006, "CONNECTOR_ALREADY_IMPORTED_IN_DB", "zrpt.javaerr.connector.connector_already_imported_in_db", 400);
	ZDBErrorCode CONN_SERVICE_NAME_NOTVALID = new ZDBErrorCode(7007, "CONN_SERVICE_NAME_NOTVALID", "zrpt.javaerr.connector.conn_service_name_notvalid", 400);
	ZDBErrorCode NOT_ENOUGHT_COLUMNS_TO_IMPORT = new ZDBErrorCode(7008, "NOT_ENOUGHT_COLUMNS_TO_IMPORT", "zrpt.javaerr.connector.not_enought_columns_to_import", 400);
	/**
	 * Key and message key keep the constant's spelling, so a rename must change all three strings
	 * together to keep them matching.
	 */
	ZDBErrorCode COLUMN_NOT_FOUND_IN_CSV_FOR_DELETE_RECORDS = new ZDBErrorCode(7009, "COLUMN_NOT_FOUND_IN_CSV_FOR_DELETE_RECORDS", "zrpt.javaerr.connector.column_not_found_in_csv_for_delete_records", 400);
	ZDBErrorCode CONN_NOT_ASSOCIATED_TO_DB = new ZDBErrorCode(7010, "CONN_NOT_ASSOCIATED_TO_DB", "zrpt.javaerr.connector.conn_not_associated_to_db", 400);
	ZDBErrorCode INVALID_CONNECTOR_COLUMNNAME = new ZDBErrorCode(7011, "INVALID_CONNECTOR_COLUMNNAME", "zrpt.javaerr.connector.invalid_connector_columnname", 400);
	ZDBErrorCode INVALID_CONNECTOR_VALUE = new ZDBErrorCode(7012, "INVALID_CONNECTOR_VALUE", "zrpt.javaerr.connector.invalid_connector_value", 400);
	ZDBErrorCode CONNECTION_ALREADY_EXISTS = new ZDBErrorCode(7013, "CONNECTION_ALREADY_EXISTS", "zrpt.javaerr.connector.connection_already_exists", 400);
	ZDBErrorCode CONNECTOR_SERVICE_NAME_NOT_MATCHED = new ZDBErrorCode(7014, "CONNECTOR_SERVICE_NAME_NOT_MATCHED", "zrpt.javaerr.connector.connector_service_name_not_matched", 400);
	ZDBErrorCode ADDON_ALREADY_IN_SAME_STATUS = new ZDBErrorCode(7015, "ADDON_ALREADY_IN_SAME_STATUS", "zrpt.javaerr.connector.addon_already_in_same_status", 400);
	ZDBErrorCode REINIT_CNT_EXCEEDED = new ZDBErrorCode(7016, "REINIT_CNT_EXCEEDED", "zrpt.javaerr.connector.reinit_cnt_exceeded", 400);
	ZDBErrorCode INVALID_CONNECTOR_TABLENMAE = new ZDBErrorCode(7017, "INVALID_CONNECTOR_TABLENMAE", "zrpt.javaerr.connector.invalid_connector_tablenmae", 400);
	ZDBErrorCode CONNECTOR_DELETED_BY_PLAN = new ZDBErrorCode(7018, "CONNECTOR_DELETED_BY_PLAN", "zrpt.javaerr.connector.connector_deleted_by_plan", 400);
	ZDBErrorCode CONN_EDIT_SETTINGS_SAVE_FAILED = new ZDBErrorCode(7019, "CONN_EDIT_SETTINGS_SAVE_FAILED", "zrpt.javaerr.connector.conn_edit_settings_save_failed", 400);
	ZDBErrorCode CONN_SYNCNOW_CNT_EXCEEDED = new ZDBErrorCode(7020, "CONN_SYNCNOW_CNT_EXCEEDED", "zrpt.javaerr.connector.conn_syncnow_cnt_exceeded", 400);
	ZDBErrorCode CONN_ADMINTAKEOVER_INPROGRESS = new ZDBErrorCode(7021, "CONN_ADMINTAKEOVER_INPROGRESS", "zrpt.javaerr.connector.conn_admintakeover_inprogress", 400);
	ZDBErrorCode CONN_ANOTHER_SYNC_INPROGRESS = new ZDBErrorCode(7022, "CONN_ANOTHER_SYNC_INPROGRESS", "zrpt.javaerr.connector.conn_another_sync_inprogress", 400);
	/**
	 * Every code from 7023 to 7029, like the ones above, still answers 400 even where the name
	 * describes a state of the import or sync rather than bad input.
	 */
	ZDBErrorCode DB_INITIAL_FETCH = new ZDBErrorCode(7023, "DB_INITIAL_FETCH", "zrpt.javaerr.connector.db_initial_fetch", 400);
	ZDBErrorCode DB_INITIAL_IN_PROGRESS = new ZDBErrorCode(7024, "DB_INITIAL_IN_PROGRESS", "zrpt.javaerr.connector.db_initial_in_progress", 400);
	ZDBErrorCode DB_SYNC_INPROGRESS = new ZDBErrorCode(7025, "DB_SYNC_INPROGRESS", "zrpt.javaerr.connector.db_sync_inprogress", 400);
	ZDBErrorCode CONNECTOR_DELETED = new ZDBErrorCode(7026, "CONNECTOR_DELETED", "zrpt.javaerr.connector.connector_deleted", 400);
	ZDBErrorCode CONN_WRITE_NOTALLOWED_ROMODE = new ZDBErrorCode(7027, "CONN_WRITE_NOTALLOWED_ROMODE", "zrpt.javaerr.connector.conn_write_notallowed_romode", 400);
	ZDBErrorCode CONN_ZIP_FILE_CREATION_EXPLOIT = new ZDBErrorCode(7028, "CONN_ZIP_FILE_CREATION_EXPLOIT", "zrpt.javaerr.connector.conn_zip_file_creation_exploit", 400);
	ZDBErrorCode CONNECTOR_MIGRATION_NEEDED = new ZDBErrorCode(7029, "CONNECTOR_MIGRATION_NEEDED", "zrpt.javaerr.connector.connector_migration_needed", 400);
	/**
	 * Codes 7030 to 7032 are the only ones that answer 401; like the 400 codes, they use the
	 * four-argument constructor.
	 */
	ZDBErrorCode CONN_AUTH_NEEDED = new ZDBErrorCode(7030, "CONN_AUTH_NEEDED", "zrpt.javaerr.connector.conn_auth_needed", 401);
	ZDBErrorCode CONN_USER_CLOSED = new ZDBErrorCode(7031, "CONN_USER_CLOSED", "zrpt.javaerr.connector.conn_user_closed", 401);
	ZDBErrorCode CONN_SERVICE_AUTHENTICATION_FAILURE = new ZDBErrorCode(7032, "CONN_SERVICE_AUTHENTICATION_FAILURE", "zrpt.javaerr.connector.conn_service_authentication_failure", 401);
	/**
	 * Codes 7033 to 7044 all answer 500, and this is the first constant that passes the extra true
	 * argument; every code from here to the end of the interface passes it too.
	 */
	ZDBErrorCode CONN_CONNECTION_FAILED = new ZDBErrorCode(7033, "CONN_CONNECTION_FAILED", "zrpt.javaerr.connector.conn_connection_failed", 500, true);
	ZDBErrorCode CONN_COL_DELETE_FAILED = new ZDBErrorCode(7034, "CONN_COL_DELETE_FAILED", "zrpt.javaerr.connector.conn_col_delete_failed", 500, true);
	ZDBErrorCode INTEG_DEFAULTS_PARSE_ERROR = new ZDBErrorCode(7035, "INTEG_DEFAULTS_PARSE_ERROR", "zrpt.javaerr.connector.integ_defaults_parse_error", 500, true);
	ZDBErrorCode CONN_DATATYPE_CHANGE = new ZDBErrorCode(7036, "CONN_DATATYPE_CHANGE", "zrpt.javaerr.connector.conn_datatype_change", 500, true);
	/**
	 * As with its neighbours, the number is one more than the line before, 7036 to 7037, and the
	 * status and extra argument match the rest of the 500 block.
	 */
	ZDBErrorCode CONN_IMPROPER_JSON = new ZDBErrorCode(7037, "CONN_IMPROPER_JSON", "zrpt.javaerr.connector.conn_improper_json", 500, true);
	ZDBErrorCode URL_CANNOT_CHANGE_TOSTRING = new ZDBErrorCode(7038, "URL_CANNOT_CHANGE_TOSTRING", "zrpt.javaerr.connector.url_cannot_change_tostring", 500, true);
	ZDBErrorCode CONN_PRIC_ERROR_LOG = new ZDBErrorCode(7039, "CONN_PRIC_ERROR_LOG", "zrpt.javaerr.connector.conn_pric_error_log", 500, true);
	ZDBErrorCode CONN_SYNC_TIMEOUT_ERROR = new ZDBErrorCode(7040, "CONN_SYNC_TIMEOUT_ERROR", "zrpt.javaerr.connector.conn_sync_timeout_error", 500, true);
	ZDBErrorCode ERROR_WHILE_READING_RESPONSE = new ZDBErrorCode(7041, "ERROR_WHILE_READING_RESPONSE", "zrpt.javaerr.connector.error_while_reading_response", 500, true);
	ZDBErrorCode URL_CONSTRUCTION_ERROR = new ZDBErrorCode(7042, "URL_CONSTRUCTION_ERROR", "zrpt.javaerr.connector.url_construction_error", 500, true);
	ZDBErrorCode URL_NOT_EXECUTED = new ZDBErrorCode(7043, "URL_NOT_EXECUTED", "zrpt.javaerr.connector.url_not_executed", 500, true);
	/**
	 * 7044 is the highest number here; a new code needs a number that no other code uses, and 7045
	 * is the next one in sequence, since 7071 is already taken. Its status decides which block it
	 * joins, and with it whether it takes the extra true argument.
	 */
	ZDBErrorCode IMPORT_DATA_PROBLEM = new ZDBErrorCode(7044, "IMPORT_DATA_PROBLEM", "zrpt.javaerr.connector.import_data_problem", 500, true);
}
