package com.adventnet.zoho.db.qa;

import javax.servlet.http.HttpServletResponse;

import com.adventnet.zoho.db.common.ZDBErrorCode;

/**
 * Error codes 2200 to 2299 of the set-up and test tools.
 */
public interface TestErrorCodes
{
	public static final ZDBErrorCode COULD_NOT_LOGIN = new ZDBErrorCode(2200, "COULD_NOT_LOGIN", "zrpt.javaerr.could_not_login", HttpServletResponse.SC_UNAUTHORIZED);
}
