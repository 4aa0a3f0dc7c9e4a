/*
 * Holds a DELETE that removes one custom palette by its ID, which the template takes through the
 * argument named PLTID.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETECUSTPALETTE
{
	public static final String QUERY_NAME = "ZRDeleteCustPalette";
	public static final String TEMPLATE_QUERY = "delete from ZRCustomPalettes where ID = ${PLTID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRCustomPalettes where ID = 1";
	
	public static class ARGS
	{
		public static final String PLTID = "PLTID";
		public static final String PLTID_TYPE = "LONG";
	}
}
