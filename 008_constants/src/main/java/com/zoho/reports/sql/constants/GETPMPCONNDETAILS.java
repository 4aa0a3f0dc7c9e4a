/*
 * Describes a query that reads the seven stored connection and audit fields of the PMPDBInfo row
 * for one CONNDBINFOID: host, port, protocol, app token, the two last audit ids and the key token.
 * Each field has a position and an alias-prefixed key so callers can read a row by index or by
 * name.
 */
package com.zoho.reports.sql.constants;

public class GETPMPCONNDETAILS {
  
	public static final String QUERY_NAME = "GetPMPConnDetails";
	/**
	 * The runs of spaces do not change the SQL; only the column order matters, because the index
	 * constants below rely on it.
	 */
	public static final String TEMPLATE_QUERY = "select pmp.HOST, pmp.PORT, pmp.PROTOCOL, pmp.APPTOKEN, pmp.LASTRESOURCEAUDITID , pmp.LASTUSERAUDITID, pmp.PAMKEYTOKEN    from PMPDBInfo pmp    where pmp.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select pmp.HOST, pmp.PORT, pmp.PROTOCOL, pmp.APPTOKEN, pmp.LASTRESOURCEAUDITID , pmp.LASTUSERAUDITID, pmp.PAMKEYTOKEN    from PMPDBInfo pmp    where pmp.CONNDBINFOID = 1";
	
	public static class ARGS 
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	}
	
	/**
	 * Keys swap the pmp. prefix for pmp_, and the indices 0 to 6 match the select order.
	 */
	public static final int pmp_HOST = 0;
	public static final String pmp_HOST_KEY = "pmp_HOST";
	public static final int pmp_PORT = 1;
	public static final String pmp_PORT_KEY = "pmp_PORT";
	public static final int pmp_PROTOCOL = 2;
	public static final String pmp_PROTOCOL_KEY = "pmp_PROTOCOL";
	public static final int pmp_APPTOKEN = 3;
	public static final String pmp_APPTOKEN_KEY = "pmp_APPTOKEN";
	public static final int pmp_LASTRESOURCEAUDITID = 4;
	public static final String pmp_LASTRESOURCEAUDITID_KEY = "pmp_LASTRESOURCEAUDITID";
	public static final int pmp_LASTUSERAUDITID = 5;
	public static final String pmp_LASTUSERAUDITID_KEY = "pmp_LASTUSERAUDITID";
	public static final int pmp_PAMKEYTOKEN = 6;
	public static final String pmp_PAMKEYTOKEN_KEY = "pmp_PAMKEYTOKEN";
	
}
