/*
 * Error codes for user variable operations. Each has a numeric code from 70320 to 70331, a name, a
 * message key and an HTTP status of 404 or 406.
 */
package com.zoho.reports.variable;

import javax.servlet.http.HttpServletResponse;

import com.adventnet.zoho.db.common.ZDBErrorCode;

public interface ZRVariableErrors 
{
	public static final ZDBErrorCode VARIABLE_NOT_FOUND = new ZDBErrorCode ( 70320, "USERVARIABLE_VARIABLE_NOT_FOUND", "zrpt.javaerr.uservariable.variable_not_found", HttpServletResponse.SC_NOT_FOUND);
	/**
	 * VARIABLE_IN_USE and ONE_OR_MORE_VARIABLES_IN_USE share the same name string and differ only
	 * in numeric code and message key.
	 */
	public static final ZDBErrorCode VARIABLE_IN_USE = new ZDBErrorCode ( 70321, "USERVARIABLE_VARIABLE_IN_USE", "zrpt.javaerr.uservariable.variable_in_use", HttpServletResponse.SC_NOT_FOUND);
	public static final ZDBErrorCode ONE_OR_MORE_VARIABLES_IN_USE = new ZDBErrorCode ( 70322, "USERVARIABLE_VARIABLE_IN_USE", "zrpt.javaerr.uservariable.oneormorevariables_in_use", HttpServletResponse.SC_NOT_FOUND);
	public static final ZDBErrorCode DUPLICATE_VARIABLE = new ZDBErrorCode ( 70323, "DUPLICATE_USER_VARIABLE", "zrpt.javaerr.variable.duplicateName", HttpServletResponse.SC_NOT_ACCEPTABLE);
	public static final ZDBErrorCode BLANK_VARIABLE_NAME = new ZDBErrorCode ( 70324, "BLANK_VARIABLE_NAME", "zrpt.javaerr.variable.blankVar", HttpServletResponse.SC_NOT_ACCEPTABLE);
	public static final ZDBErrorCode INVALID_VAR_NAME = new ZDBErrorCode ( 70325, "INVALID_VAR_NAME", "zrpt.javaerr.variable.invalidVar", HttpServletResponse.SC_NOT_ACCEPTABLE);
	/**
	 * CANT_DELETE_VARIABLE_DBOWNER and UNAUTHORIZED_VAR_ACTION likewise share the name
	 * CANT_DELETE_VARIABLE.
	 */
	public static final ZDBErrorCode CANT_DELETE_VARIABLE_DBOWNER = new ZDBErrorCode ( 70326, "CANT_DELETE_VARIABLE", "zrpt.javaerr.variable.cantdeletevariable", HttpServletResponse.SC_NOT_ACCEPTABLE);
	/**
	 * Thrown by addValuesForVariable when a named group belongs to a different ZAID than its
	 * entry.
	 */
	public static final ZDBErrorCode INVALID_GROUP_IN_ZAID = new ZDBErrorCode ( 70327, "INVALID_GROUP_IN_ZAID", "zrpt.javaerr.variable.invalidgroupzaid", HttpServletResponse.SC_NOT_ACCEPTABLE);
	/**
	 * Thrown by addValuesForVariable when a recipient is neither an email address, "__DEFAULT",
	 * nor a known group name.
	 */
	public static final ZDBErrorCode INVALID_GROUP = new ZDBErrorCode ( 70328, "INVALID_GROUP", "zrpt.javaerr.variable.invalidgroup", HttpServletResponse.SC_NOT_ACCEPTABLE);
	public static final ZDBErrorCode UNAUTHORIZED_VAR_ACTION = new ZDBErrorCode ( 70329, "CANT_DELETE_VARIABLE", "zrpt.javaerr.variable.unauthorizedvariableaction", HttpServletResponse.SC_NOT_ACCEPTABLE);
	public static final ZDBErrorCode VARIABLE_NO_VALUE = new ZDBErrorCode ( 70330, "VARIABLE_HAS_NO_DEFAULT_VALUE", "zrpt.javaerr.variable.noDefaultValue", HttpServletResponse.SC_NOT_FOUND);
	public static final ZDBErrorCode VARIABLE_IN_AGG_DEFAULT_VALUE = new ZDBErrorCode ( 70331, "VARIABLE_SHOULD_CONTAIN_DEFAULT_VALUE", "zrpt.javaerr.variable.aggFormula.defaultVal", HttpServletResponse.SC_NOT_FOUND);
}
