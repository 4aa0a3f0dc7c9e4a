/*
 * Deletes the view permissions of one object whose filter criteria text matches a given string.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEFILTERCRITERIAONCOLDELETE 
{
	public static final String QUERY_NAME = "ZDBDeleteFilterCriteriaOnColDelete";
	/**
	 * FILTERCRITERIA is compared with = inside quotes, so the stored criteria must equal the given
	 * text in full, and OBJID limits the delete to one object's rows.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBViewPermission where FILTERCRITERIA='${FILTERCRITERIA:STRING}' AND OBJID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "delete from ZDBViewPermission where FILTERCRITERIA='STRING_FILTERCRITERIA' AND OBJID=1";

	public static class ARGS 
	{
		public static final String  FILTERCRITERIA="FILTERCRITERIA";
		public static final String  FILTERCRITERIA_TYPE="STRING";
		public static final String  OBJID="OBJID";
		public static final String  OBJID_TYPE="LONG";
	}

}
