/*
 * Lists the distinct schedule instance ids that reference any object id in a given list, taking
 * the ids as a NUMBER_ARRAY argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAILSCHCOUNTFOROBJIDSTR {
	public static final String QUERY_NAME = "ZDBMailSchCountForObjIdStr";
	public static final String TEMPLATE_QUERY = "SELECT DISTINCT(INSTANCE_ID) FROM ZDBMailScheduleObjects where OBJID IN (${OBJIDSTR:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT DISTINCT(INSTANCE_ID) FROM ZDBMailScheduleObjects where OBJID IN (1,2,3)";
	public static class ARGS
	{
		public static final String OBJIDSTR = "OBJIDSTR"; /*NO I18N*/
		public static final String OBJIDSTR_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
	}
	/**
	 * 0 matches INSTANCE_ID's position as the first and only column in the select list, and the
	 * key names that column for lookups by name.
	 */
	public static final int INSTANCE_ID = 0;
	public static final String INSTANCE_ID_KEY = "INSTANCE_ID";
}
