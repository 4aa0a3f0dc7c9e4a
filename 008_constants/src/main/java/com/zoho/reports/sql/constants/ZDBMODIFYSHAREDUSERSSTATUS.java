/*
 * Sets the sharing status of users, matched by email or by ZUID, across a list of databases, with
 * an extra caller-built condition appended at the end.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODIFYSHAREDUSERSSTATUS {
	public static final String QUERY_NAME = "ZDBModifySharedUsersStatus";
	/**
	 * STATUS appears twice and takes one value, so rows already in the target state are skipped
	 * and the affected count reflects only real changes. A row matches if either its EMAILID or
	 * its ZUID is listed. ${ZAID_CRITERIA} has no type and no quotes around it, so its text is
	 * appended to the WHERE clause as written.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBDBShareInfo SET STATUS=${STATUS:BOOLEAN} WHERE (EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR ZUID IN (${ZUIDS:NUMBER_ARRAY})) AND STATUS != ${STATUS:BOOLEAN} AND DBID IN (${DBIDS:NUMBER_ARRAY}) ${ZAID_CRITERIA}";
	public static final String DUMMY_QUERY = "UPDATE ZDBDBShareInfo SET STATUS=true WHERE (EMAILID IN ('1','2','3') OR ZUID IN (1,2,3)) AND STATUS != true AND DBID IN (1,2,3) UNVALIDATED_ZAID_CRITERIA";
	public static class ARGS
	{
		public static final String ZUIDS = "ZUIDS"; /*NO I18N*/
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
		public static final String STATUS = "STATUS"; /*NO I18N*/
		public static final String STATUS_TYPE = "BOOLEAN"; /*NO I18N*/
		public static final String ZAID_CRITERIA = "ZAID_CRITERIA"; /*NO I18N*/
		/**
		 * NOT_DEFINED matches the untyped ${ZAID_CRITERIA} placeholder. Its sample value in the
		 * dummy query is the marker text UNVALIDATED_ZAID_CRITERIA.
		 */
		public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED"; /*NO I18N*/
		public static final String DBIDS = "DBIDS"; /*NO I18N*/
		public static final String DBIDS_TYPE = "NUMBER_ARRAY"; /*NO I18N*/
		public static final String EMAILIDS = "EMAILIDS"; /*NO I18N*/
		/**
		 * In the dummy query each element of this type is quoted, as '1','2','3', while
		 * NUMBER_ARRAY elements stay bare, as 1,2,3.
		 */
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY"; /*NO I18N*/
	}
}
