/*
 * Lists the active ZDBDatabase rows of one ZSOID that were created by any of the given services
 * and meet an extra supplied condition. Result columns are read through the int positions and
 * string keys below, with positions 0 to 5 following the select list.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBLIST {
	public static final String QUERY_NAME = "ZDBDBList";

	public static class ARGS//no i18n
	{
		public static final String DOMAINCRITERIA = "DOMAINCRITERIA";
		public static final String DOMAINCRITERIA_TYPE = "STRING";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String CREATEDBY_SERVICES = "CREATEDBY_SERVICES";
		public static final String CREATEDBY_SERVICES_TYPE = "OBJECT_ARRAY";
	};

	/**
	 * The two false literals are constant columns in every row. The DOMAINCRITERIA placeholder
	 * holds a whole condition after "and"; the dummy form fills it with 1=1, which matches every
	 * row.
	 */
	public static final String TEMPLATE_QUERY = "select NAME, false,DESCRIPTION,ID,CREATEDTIME, false from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS = 1 and CREATEDBYSERVICE IN (${CREATEDBY_SERVICES:OBJECT_ARRAY}) and ${DOMAINCRITERIA:UNVALIDATED_CRITERIA}";

	public static final String DUMMY_QUERY = "select NAME, false,DESCRIPTION,ID,CREATEDTIME, false from ZDBDatabase where ZSOID=1 and STATUS = 1 and CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and 1=1";

	public static final int NAME = 0;

	public static final String NAME_KEY = "NAME";//No i18n

	/**
	 * Key for the first constant false column, at position 1. The second, at position 5, is keyed
	 * false_JAVA_KEY_3.
	 */
	public static final int false_JAVA_KEY = 1;

	public static final String false_JAVA_KEY_KEY = "false_JAVA_KEY";//No i18n

	public static final int DESCRIPTION = 2;

	public static final String DESCRIPTION_KEY = "DESCRIPTION";//No i18n

	public static final int ID = 3;

	public static final String ID_KEY = "ID";//No i18n

	public static final int CREATEDTIME = 4;

	public static final String CREATEDTIME_KEY = "CREATEDTIME";//No i18n

	public static final int false_JAVA_KEY_3 = 5;

	public static final String false_JAVA_KEY_3_KEY = "false_JAVA_KEY_3";//No i18n
}
