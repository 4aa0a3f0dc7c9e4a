/*
 * Holds a named query returning the user-list rows filed under one owner and ZAID, with eight
 * columns per row and an index and key constant for each.
 */
package com.zoho.reports.sql.constants;

public class ZAGETUSERLIST
{

	public static final String QUERY_NAME ="ZAGetUserList";
	
	/**
	 * OWNER_ZUID is bound as a bare number, while ZAID is placed inside the template's own single
	 * quotes, so the bound ZAID value is raw text.
	 */
	public static final String TEMPLATE_QUERY ="select EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ZAID,ID,ZSOID,ROLE from ZDBUserList " +
			"where OWNER_ZUID=${OWNER_ZUID:LONG} and ZAID='${ZAID:STRING}'";
	public static final String DUMMY_QUERY ="select EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ZAID,ID,ZSOID,ROLE from ZDBUserList " +
			"where OWNER_ZUID=1 and ZAID='STRING_ZAID'";
	/**
	 * Indexes 0 to 7 follow the select list, with EMAILID first and ROLE last.
	 */
	public static final int EMAILID=0;
	public static final String EMAILID_KEY ="EMAILID";
	public static final int STATUS=1;
	public static final String STATUS_KEY ="STATUS";
	public static final int OWNER_ZUID=2;
	public static final String OWNER_ZUID_KEY ="OWNER_ZUID";
	public static final int USER_ZUID=3;
	public static final String USER_ZUID_KEY ="USER_ZUID";
	public static final int ZAID=4;
	public static final String ZAID_KEY ="ZAID";
	public static final int ID=5;
	public static final String ID_KEY ="ID";
	public static final int ZSOID=6;
	public static final String ZSOID_KEY ="ZSOID";
	public static final int ROLE=7;
	public static final String ROLE_KEY ="ROLE";
	public static class ARGS
	{
		public static final String OWNER_ZUID="OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE="LONG";
		public static final String ZAID="ZAID";
		public static final String ZAID_TYPE="STRING";
	}

}
