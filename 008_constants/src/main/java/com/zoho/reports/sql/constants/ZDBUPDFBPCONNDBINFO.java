/*
 * Sets USERAUTHTOKEN on one FBPConnDBInfo row.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDFBPCONNDBINFO{
	public static final String QUERY_NAME = "ZDBUpdFBPConnDBInfo";
	/**
	 * Unlike the other templates, its placeholders carry no ":TYPE" suffix. This matches the
	 * NOT_DEFINED types in ARGS and the UNVALIDATED_ prefix the dummy form uses where others use
	 * STRING_ or 1.
	 */
	public static final String TEMPLATE_QUERY = "update FBPConnDBInfo set USERAUTHTOKEN = '${USERAUTHTOKEN}' where CONNDBINFOID = ${CONNDBINFOID}";
	public static final String DUMMY_QUERY = "update FBPConnDBInfo set USERAUTHTOKEN = 'UNVALIDATED_USERAUTHTOKEN' where CONNDBINFOID = UNVALIDATED_CONNDBINFOID";

	public static class ARGS{
		public static final String USERAUTHTOKEN = "USERAUTHTOKEN";
		public static final String USERAUTHTOKEN_TYPE = "NOT_DEFINED";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "NOT_DEFINED";
	}

}
