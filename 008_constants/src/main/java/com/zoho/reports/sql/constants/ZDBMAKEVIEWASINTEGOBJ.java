/*
 * Sets the EXCLUDERESOURCE flag on a single object, chosen by id.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKEVIEWASINTEGOBJ {
	public static final String QUERY_NAME = "ZDBMakeViewAsIntegObj";
	/**
	 * STATUS=1 is fixed in the text, not an argument, so an object with any other status is left
	 * unchanged even when its id matches.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set EXCLUDERESOURCE=${EXCLUDERESOURCE:BOOLEAN} where ID=${OBJID:LONG} and STATUS=1";
	public static final String DUMMY_QUERY = "update ZDBDBObject set EXCLUDERESOURCE=true where ID=1 and STATUS=1";
	public static class ARGS
	{
		public static final String EXCLUDERESOURCE = "EXCLUDERESOURCE"; /*NO I18N*/
		public static final String EXCLUDERESOURCE_TYPE = "BOOLEAN"; /*NO I18N*/
		public static final String OBJID = "OBJID"; /*NO I18N*/
		public static final String OBJID_TYPE = "LONG"; /*NO I18N*/
	}
}
