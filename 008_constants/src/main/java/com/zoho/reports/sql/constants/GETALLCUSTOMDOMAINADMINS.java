/*
 * Holds a query that returns ID, ADMIN_ZUID and ZAID for every ZRCustomDomain row whose ZAID is
 * set.
 */
package com.zoho.reports.sql.constants;

public class GETALLCUSTOMDOMAINADMINS {
	public static final String QUERY_NAME = "GetAllCustomDomainAdmins";
	public static final String TEMPLATE_QUERY = "select ID, ADMIN_ZUID, ZAID from ZRCustomDomain where ZAID IS NOT NULL";
	public static final String DUMMY_QUERY = "select ID, ADMIN_ZUID, ZAID from ZRCustomDomain where ZAID IS NOT NULL";
	/**
	 * Positions 0 to 2 follow the select order, with a matching name key for each.
	 */
	public static final int ID =  0;
	public static final String ID_KEY =  "ID";
	public static final int ADMIN_ZUID =  1;
	public static final String ADMIN_ZUID_KEY =  "ADMIN_ZUID";
	public static final int ZAID =  2;
	public static final String ZAID_KEY =  "ZAID";
	public static class ARGS {
	}
}
