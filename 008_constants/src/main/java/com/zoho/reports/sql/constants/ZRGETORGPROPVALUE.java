/*
 * Names the query that reads one organisation property's value from ZROrgProps by ZSOID and
 * PROPNAME, with ARGS declaring a LONG ORGID and a STRING PROPNAME.
 */
package com.zoho.reports.sql.constants;

public class ZRGETORGPROPVALUE{
	public static final String QUERY_NAME = "ZRGetOrgPropValue";

	/**
	 * The PROPNAME placeholder sits inside single quotes, so its value forms an SQL string
	 * literal, shown as STRING_PROPNAME in DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "select PROPVALUE from ZROrgProps where ZSOID=${ORGID:LONG} and PROPNAME='${PROPNAME:STRING}'";

	public static final String DUMMY_QUERY = "select PROPVALUE from ZROrgProps where ZSOID=1 and PROPNAME='STRING_PROPNAME'";

	 public static final int PROPVALUE = 0;
	 public static final String PROPVALUE_KEY = "PROPVALUE";

	 public static class ARGS
	 {
		 public static final String ORGID = "ORGID";
		 public static final String ORGID_TYPE = "LONG";
		 public static final String PROPNAME = "PROPNAME";
		 public static final String PROPNAME_TYPE = "STRING";
	 }
}
