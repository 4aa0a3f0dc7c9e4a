/*
 * Holds a query that returns ZUID and PROVIDER from ZRACSInfo for the ids given in its
 * ${ZUIDS:NUMBER_ARRAY} placeholder. It also holds a variant with fixed ids 1, 2 and 3, result
 * positions 0 and 1, and the argument's name and type in ARGS.
 */
package com.zoho.reports.sql.constants;

public 	class ZRACSFILTERUSERS 	{
	public static final String QUERY_NAME = "ZRACSFilterUsers";
	public static final String TEMPLATE_QUERY = "select ZUID,PROVIDER from ZRACSInfo where ZUID in (${ZUIDS:NUMBER_ARRAY});";
	public static final String DUMMY_QUERY = "select ZUID,PROVIDER from ZRACSInfo where ZUID in (1,2,3);";
		public static final int ZUID =  0	;
		public static final String ZUID_KEY = "ZUID";
		public static final int PROVIDER =  1	;
		public static final String PROVIDER_KEY = "PROVIDER";
	public	static class ARGS {
		public	static final String ZUIDS = "ZUIDS";
		public	static final String ZUIDS_TYPE = "NUMBER_ARRAY";
	}
}
