package com.adventnet.zoho.db.common;

import javax.servlet.http.HttpServletResponse;

/**
 * Error codes 2100 to 2199 of maps and geo data.
 */
public interface ZDBGeoErrorCodes
{
	public static final ZDBErrorCode MAPCHART_NOT_POSSIBLE_NO_GEOCOL = new ZDBErrorCode(2100, "MAPCHART_NOT_POSSIBLE_NO_GEOCOL", "zrpt.javaerr.mapchart_not_possible_no_geocol", HttpServletResponse.SC_BAD_REQUEST);
}
