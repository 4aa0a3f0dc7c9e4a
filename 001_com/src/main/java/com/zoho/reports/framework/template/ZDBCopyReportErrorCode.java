/*
 * Error codes raised while copying reports and tables. Each is built from a numeric code, a name,
 * a message key or plain message text, and the value 400. Being an interface lets
 * ZDBCopyReportHandler and SimilarTableVisitor use the constants without qualification. The codes
 * run consecutively from 15000 to 15019.
 */
package com.zoho.reports.framework.template;

import com.adventnet.zoho.db.common.ZDBErrorCode;
import com.adventnet.zoho.db.util.ZDBUtil;

/**
 * Constant for Copy DB options module
 *
 */
public interface ZDBCopyReportErrorCode {
    /**
     * Thrown by both handlers when the lookup row's kind is neither COLUMN nor FORMULA; the
     * arguments are the kind, the name, the destination id and the support mail id. The first
     * three entries pick one of two message keys from ZDBUtil.IS_SAS_BUILD when the interface is
     * initialised.
     */
    public static final ZDBErrorCode MISSING_VIEW_OR_TABLE_IN_DEST_DB                         = new ZDBErrorCode(15000 , "MISSING_VIEW_OR_TABLE_IN_DEST_DB" , ZDBUtil.IS_SAS_BUILD ? "zrpt.javaerr.copyreport_missing_viewortab_in_dest_db" : "zrpt.javaerr.copyreport_missing_viewortab_in_dest_db_aplus_zrop" , 400);
    /**
     * Thrown by ZDBCopyReportHandler for an unmapped column that is not skipped; the arguments are
     * the kind, the name, the row's fourth value, the destination id and the support mail id.
     */
    public static final ZDBErrorCode MISSING_COLUMN_IN_DEST_DB                                = new ZDBErrorCode(15001 , "MISSING_COLUMN_IN_DEST_DB" , ZDBUtil.IS_SAS_BUILD ? "zrpt.javaerr.copyreport_missing_colformula_in_dest_db" : "zrpt.javaerr.copyreport_missing_colformula_in_dest_db_aplus_zrop" , 400);
    /**
     * Shares its message keys with the entry above, so missing columns and missing formula columns
     * show the same message; it is thrown for the FORMULA kind.
     */
    public static final ZDBErrorCode MISSING_FORMULA_COLUMN_IN_DEST_DB                        = new ZDBErrorCode(15002 , "MISSING_FORMULA_COLUMN_IN_DEST_DB" ,  ZDBUtil.IS_SAS_BUILD ? "zrpt.javaerr.copyreport_missing_colformula_in_dest_db" : "zrpt.javaerr.copyreport_missing_colformula_in_dest_db_aplus_zrop" , 400);
    public static final ZDBErrorCode MISSING_SYS_FORMULA_COLUMN_IN_DEST_DB                    = new ZDBErrorCode(15003 , "MISSING_SYS_FORMULA_COLUMN_IN_DEST_DB" , "zrpt.javaerr.copyreport_sysformulacolumn_in_dest_db" , 400);
    /**
     * Thrown by both handlers when the template database has no row for the old id; the arguments
     * are that id, the destination id and the support mail id.
     */
    public static final ZDBErrorCode MISSING_ID_IN_DEST_DB_FOR_MAPPING                        = new ZDBErrorCode(15004 , " MISSING_ID_IN_DEST_DB_FOR_MAPPING" , "zrpt.javaerr.copyreport_missing_id_in_destdb_for_mapping" , 400);
    public static final ZDBErrorCode COPYREPORT_NAME_DUPLICATION_ERROR                        = new ZDBErrorCode(15005 , "COPYREPORT_NAME_DUPLICATION_ERROR" , "zrpt.javaerr.copyreport_name_duplication_error" , 400);
    public static final ZDBErrorCode COPYREPORT_ID_DUPLICATION_ERROR                         = new ZDBErrorCode(15006 , "COPYREPORT_ID_DUPLICATION_ERROR" , "zrpt.javaerr.copyreport_id_duplication_error" , 400);
    public static final ZDBErrorCode COPY_REPORT_OPERATION_NOT_ALLOWED                       = new ZDBErrorCode(15007 , "COPY_REPORT_OPERATION_NOT_ALLOWED" , "zrpt.javaerr.api.copyreports_api_not_allowed" , 400);
    public static final ZDBErrorCode COPYREPORTS_API_NOT_SUPPORTED_VIEWS                      = new ZDBErrorCode(15008 , "COPYREPORTS_API_NOT_SUPPORTED_VIEWS" , "zrpt.javaerr.api.copyreports_api_not_supported_views" , 400);
    public static final ZDBErrorCode FORMULA_DUPLICATION_ERROR                                = new ZDBErrorCode(15009 , "FORMULA_DUPLICATION_ERROR" , "zrpt.javaerr.formula_duplication_error" , 400);
    public static final ZDBErrorCode FORMULA_COLUMN_NOT_FOUND                                 = new ZDBErrorCode(15010 , "FORMULA_COLUMN_NOT_FOUND" , "zrpt.javaerr.formula_column_not_found" , 400);
    /**
     * Unlike the keyed entries, this one and the two below carry literal English text as their
     * message.
     */
    public static final ZDBErrorCode COLUMN_NOT_FOUND_IN_SRCDB                                = new ZDBErrorCode(15011 , "COLUMN_NOT_FOUND_IN_SRCDB" , "Column not found in source DB" , 400);
    public static final ZDBErrorCode VIEW_NOT_FOUND_IN_SRCDB                                  = new ZDBErrorCode(15012 , "VIEW_NOT_FOUND_IN_SRCDB" , "View not found in Source DB" , 400);
    public static final ZDBErrorCode VIEW_NOT_FOUND_IN_DESTDB                                 = new ZDBErrorCode(15013 , "VIEW_NOT_FOUND_IN_DESTDB" , "View not found in Destination DB" , 400);
    public static final ZDBErrorCode VIEW_NOT_PRESENT_IN_SRCDB                                = new ZDBErrorCode(15014 , "VIEW_NOT_PRESENT_IN_SRCDB" , "zrpt.javaerr.api.copyreports_view_not_found" , 400);
    public static final ZDBErrorCode FORMULA_CYCLIC_DEPENDENCY_ERROR                          = new ZDBErrorCode(15015 , "FORMULA_CYCLIC_DEPENDENCY_ERROR" , "zrpt.javaerr.api.formula_cyclic_dep_err" , 400);
    /**
     * These two also carry literal text instead of a message key.
     */
    public static final ZDBErrorCode COPY_REPORT_FOR_INTEG_DB                                 = new ZDBErrorCode(15016 , "COPY_REPORT_FOR_INTEG_DB" , "Copy Reports failure in Integration DB" , 400);
    public static final ZDBErrorCode COPY_TABLE_TIMEOUT                                       = new ZDBErrorCode(15017 , "COPY_TABLE_TIMEOUT" , "Copy Table timeout in DB" , 400);
    /**
     * These last two take their keys from zrpt.common.showInfo.js instead of zrpt.javaerr.
     */
    public static final ZDBErrorCode COPY_TABLE_ROW_EXCEEDS                                   = new ZDBErrorCode(15018 , "COPY_TABLE_ROW_EXCEEDS" , "zrpt.common.showInfo.js.hugedataalert" , 400);
    public static final ZDBErrorCode COPY_TABLE_SCHEDULED                                     = new ZDBErrorCode(15019 , "COPY_TABLE_SCHEDULED" , "zrpt.common.showInfo.js.copytablescheduled" , 400);
}
