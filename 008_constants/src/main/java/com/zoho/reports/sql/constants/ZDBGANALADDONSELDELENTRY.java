/*
 * Holds a statement that deletes one USER_ZUID's ZDBUserAddOns rows whose ADDONPLANID is 3315,
 * leaving that user's other add-on rows untouched.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALADDONSELDELENTRY
{
	public static final String QUERY_NAME = "ZDBGAnalAddOnSelDelEntry";
	/**
	 * The plan id list in the IN clause is written into the text, so only ZUID varies between
	 * calls.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBUserAddOns where ADDONPLANID in (3315) and USER_ZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBUserAddOns where ADDONPLANID in (3315) and USER_ZUID = 1";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
}
