/*
 * Holds a named query that lists ZAID, email and role of the ZDBUserList rows with STATUS 1 for
 * one ZSOID passed as a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZAORGACTIVEUSERS 
{
   public static final String QUERY_NAME = "ZAOrgActiveUsers";
   public static final String TEMPLATE_QUERY = "select ZAID,EMAILID,ROLE from ZDBUserList where STATUS = 1 and ZSOID = ${ZSOID:LONG}";
   public static final String DUMMY_QUERY = "select ZAID,EMAILID,ROLE from ZDBUserList where STATUS = 1 and ZSOID = 1";
	/**
	 * Positions follow the select list: ZAID 0, EMAILID 1, ROLE 2. The keys are bare column names
	 * because the query uses no table alias.
	 */
	public static final int ZAID=0;
	public static final String ZAID_KEY = "ZAID";
	public static final int EMAILID=1;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int ROLE=2;
	public static final String ROLE_KEY = "ROLE";
  public static class ARGS {
     public static final String ZSOID = "ZSOID";
    public static final String ZSOID_TYPE = "LONG";
  }

}
