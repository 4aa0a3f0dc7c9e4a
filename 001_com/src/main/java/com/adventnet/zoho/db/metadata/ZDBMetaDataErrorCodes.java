/*
 * Defines the error codes for workspace, table, column and lookup metadata, numbered in one
 * unbroken run from 7100 to 7126 with no number used twice.
 */
package com.adventnet.zoho.db.metadata;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Errors of workspace, table, column and lookup metadata.
 * Each code is built from a number, its name, the message key zrpt.javaerr.<name in lower case> and
 * the HTTP status it answers with.
 */
public interface ZDBMetaDataErrorCodes
{
	/**
	 * Only the first four codes, for an object, workspace, view or folder that is not there,
	 * answer with 404. Every later code, from CYCLIC_FORMULA_ERROR on, answers with 400.
	 */
	public static final ZDBErrorCode OBJECT_NOT_PRESENT = new ZDBErrorCode(7100, "OBJECT_NOT_PRESENT", "zrpt.javaerr.object_not_present", 404);
	public static final ZDBErrorCode DB_NOT_PRESENT = new ZDBErrorCode(7101, "DB_NOT_PRESENT", "zrpt.javaerr.db_not_present", 404);
	/**
	 * The trailing 1 is part of the name, so the key built from it ends in view_not_present1 as
	 * well.
	 */
	public static final ZDBErrorCode VIEW_NOT_PRESENT1 = new ZDBErrorCode(7102, "VIEW_NOT_PRESENT1", "zrpt.javaerr.view_not_present1", 404);
	public static final ZDBErrorCode FOLDER_NOT_PRESENT = new ZDBErrorCode(7103, "FOLDER_NOT_PRESENT", "zrpt.javaerr.folder_not_present", 404);
	/**
	 * The key is the name in lower case after the shared prefix, so CYCLIC_FORMULA_ERROR gives
	 * zrpt.javaerr.cyclic_formula_error. Name and key are separate literal strings, so renaming
	 * the field changes neither, and changing one string does not change the other.
	 */
	public static final ZDBErrorCode CYCLIC_FORMULA_ERROR = new ZDBErrorCode(7104, "CYCLIC_FORMULA_ERROR", "zrpt.javaerr.cyclic_formula_error", 400);
	public static final ZDBErrorCode INCOMPATIBLE_DATATYPE_ON_LOOKUP = new ZDBErrorCode(7105, "INCOMPATIBLE_DATATYPE_ON_LOOKUP", "zrpt.javaerr.incompatible_datatype_on_lookup", 400);
	public static final ZDBErrorCode DYNAMIC_LOOKUP = new ZDBErrorCode(7106, "DYNAMIC_LOOKUP", "zrpt.javaerr.dynamic_lookup", 400);
	public static final ZDBErrorCode OPT_DATATYPE_NOT_COMPATIBLE = new ZDBErrorCode(7107, "OPT_DATATYPE_NOT_COMPATIBLE", "zrpt.javaerr.opt_datatype_not_compatible", 400);
	public static final ZDBErrorCode DATATYPE_NOT_COMPATIBLE = new ZDBErrorCode(7108, "DATATYPE_NOT_COMPATIBLE", "zrpt.javaerr.datatype_not_compatible", 400);
	public static final ZDBErrorCode INCORRECT_AUTONUMBER_DEFINITION = new ZDBErrorCode(7109, "INCORRECT_AUTONUMBER_DEFINITION", "zrpt.javaerr.incorrect_autonumber_definition", 400);
	public static final ZDBErrorCode DEFAULT_ENTRY_FOR_AUTO_NUMBER_COLUMN = new ZDBErrorCode(7110, "DEFAULT_ENTRY_FOR_AUTO_NUMBER_COLUMN", "zrpt.javaerr.default_entry_for_auto_number_column", 400);
	public static final ZDBErrorCode SCHEMA_NULL_VALUES = new ZDBErrorCode(7111, "SCHEMA_NULL_VALUES", "zrpt.javaerr.schema_null_values", 400);
	public static final ZDBErrorCode SCHEMA_ACTION_CANCELLED = new ZDBErrorCode(7112, "SCHEMA_ACTION_CANCELLED", "zrpt.javaerr.schema_action_cancelled", 400);
	public static final ZDBErrorCode SCHEMA_DEFAULTVALUE_MISSING = new ZDBErrorCode(7113, "SCHEMA_DEFAULTVALUE_MISSING", "zrpt.javaerr.schema_defaultvalue_missing", 400);
	public static final ZDBErrorCode DRILLDOWN_CHANGEDATATYPE_NOTALLOWED = new ZDBErrorCode(7114, "DRILLDOWN_CHANGEDATATYPE_NOTALLOWED", "zrpt.javaerr.drilldown_changedatatype_notallowed", 400);
	public static final ZDBErrorCode POSTGRES_BIGINT_OUT_OF_RANGE = new ZDBErrorCode(7115, "POSTGRES_BIGINT_OUT_OF_RANGE", "zrpt.javaerr.postgres_bigint_out_of_range", 400);
	/**
	 * ZDBMetaDataAPI.addNewColumn throws this code with the display name as its only message
	 * argument. It does so when the name matches an existing column of the view, ignoring case.
	 * For example, adding "Sales" where "sales" exists fails before the stored table is altered or
	 * any metadata row is added.
	 */
	public static final ZDBErrorCode DBOBJECT_NAME_DUPLICATED = new ZDBErrorCode(7116, "DBOBJECT_NAME_DUPLICATED", "zrpt.javaerr.dbobject_name_duplicated", 400);
	public static final ZDBErrorCode INCOMPATIBLE_LOOKUP_SYS_TBL_SAME_CONN = new ZDBErrorCode(7117, "INCOMPATIBLE_LOOKUP_SYS_TBL_SAME_CONN", "zrpt.javaerr.incompatible_lookup_sys_tbl_same_conn", 400);
	public static final ZDBErrorCode DERIVED_FIELD_INVALID_FORMULA = new ZDBErrorCode(7118, "DERIVED_FIELD_INVALID_FORMULA", "zrpt.javaerr.derived_field_invalid_formula", 400);
	public static final ZDBErrorCode DERIVED_FIELD_INVALID_FORMULA_AUTO_NUMBER = new ZDBErrorCode(7119, "DERIVED_FIELD_INVALID_FORMULA_AUTO_NUMBER", "zrpt.javaerr.derived_field_invalid_formula_auto_number", 400);
	/**
	 * These codes, down to the end of the interface, cover lookups between tables, along with the
	 * formula error on a column a lookup refers to.
	 */
	public static final ZDBErrorCode LOOKUP_INVOLVED_IN_VIEWS = new ZDBErrorCode(7120, "LOOKUP_INVOLVED_IN_VIEWS", "zrpt.javaerr.lookup_involved_in_views", 400);
	public static final ZDBErrorCode LOOKUP_DEFINED_WITHIN_SAME_TABLE = new ZDBErrorCode(7121, "LOOKUP_DEFINED_WITHIN_SAME_TABLE", "zrpt.javaerr.lookup_defined_within_same_table", 400);
	public static final ZDBErrorCode CYCLIC_RELATION = new ZDBErrorCode(7122, "CYCLIC_RELATION", "zrpt.javaerr.cyclic_relation", 400);
	public static final ZDBErrorCode LOOKUP_REFFERED_COLUMN_ON_THE_FLY_FORLULA_ERROR = new ZDBErrorCode(7123, "LOOKUP_REFFERED_COLUMN_ON_THE_FLY_FORLULA_ERROR", "zrpt.javaerr.lookup_reffered_column_on_the_fly_forlula_error", 400);
	public static final ZDBErrorCode ALREADY_LOOKUP = new ZDBErrorCode(7124, "ALREADY_LOOKUP", "zrpt.javaerr.already_lookup", 400);
	public static final ZDBErrorCode SAME_LOOKUP_ALREADY_DEFINED = new ZDBErrorCode(7125, "SAME_LOOKUP_ALREADY_DEFINED", "zrpt.javaerr.same_lookup_already_defined", 400);
	/**
	 * The numbering ends here at 7126, so a code added after this one keeps the run unbroken only
	 * if it takes 7127.
	 */
	public static final ZDBErrorCode LOOKUP_ON_LOOKUP = new ZDBErrorCode(7126, "LOOKUP_ON_LOOKUP", "zrpt.javaerr.lookup_on_lookup", 400);
}
