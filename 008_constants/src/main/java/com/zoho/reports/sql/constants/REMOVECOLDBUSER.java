/*
 * Deletes every ColDBCustomer row whose CUSTOMER_ZUID equals the LONG ZUID argument; the dummy
 * form puts 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class REMOVECOLDBUSER {	

public static class ARGS {
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
}

public static final String QUERY_NAME = "RemoveColDBUser";
public static final String TEMPLATE_QUERY = "delete from ColDBCustomer where CUSTOMER_ZUID=${ZUID:LONG}";
public static final String DUMMY_QUERY = "delete from ColDBCustomer where CUSTOMER_ZUID=1";

}
