/*
 * Counts how many ZDBDatabase rows both have an ID in DBIDS and belong to the given ZSOID. The
 * result is a single count column.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFDBIDSBELONGTOSAMEZSOID {
	public static final String QUERY_NAME = "ZDBCheckIfDbIdsBelongtosamezsoId";

	public static class ARGS//no i18n
	{
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	};

	/**
	 * Each stored row is counted once, however often its ID repeats in DBIDS. For example, DBIDS
	 * 1,2,3 with only 1 and 3 in that ZSOID gives 2.
	 */
	public static final String TEMPLATE_QUERY = "select count(ID) from ZDBDatabase where ID in (${DBIDS:NUMBER_ARRAY}) and ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "select count(ID) from ZDBDatabase where ID in (1,2,3) and ZSOID = 1";

	public static final int count_ID = 0;

	public static final String count_ID_KEY = "count_ID";//No i18n
}
