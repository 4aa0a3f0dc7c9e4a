/*
 * Filters a supplied list of object IDs down to those whose ZDBDBObject TYPE is not 8, returning
 * them at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWIDSFROMTEMPLATESPACEEXCLUDEWIDGETTYPE
{
	public static final String QUERY_NAME = "ZDBGetViewIdsFromTemplateSpaceExcludeWidgetType";
	/**
	 * IDs with no row in ZDBDBObject drop out, and no STATUS filter applies.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDBObject where TYPE!=8 and ID in (${VIEWIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "select ID from ZDBDBObject where TYPE!=8 and ID in (1,2,3)";

	public static class ARGS
	{
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
}
