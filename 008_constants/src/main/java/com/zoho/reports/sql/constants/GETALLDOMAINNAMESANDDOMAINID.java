/*
 * Holds an unfiltered query that returns ID and DM_NAME for all ZRCustomDomain rows, with no
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class GETALLDOMAINNAMESANDDOMAINID {
	public static final String QUERY_NAME = "GetAllDomainNamesAndDomainId";
	public static final String TEMPLATE_QUERY = "select ID,DM_NAME from ZRCustomDomain";
	public static final String DUMMY_QUERY = "select ID,DM_NAME from ZRCustomDomain";
	public static final int ID =  0;
	public static final String ID_KEY =  "ID";
	public static final int DM_NAME =  1;
	public static final String DM_NAME_KEY =  "DM_NAME";
	public static class ARGS {
	}
}
