/*
 * Fetches the USER_ZUID of each ZDBDeleteUserDataAudit row whose usertype is CLOSED_USER; it takes
 * no arguments.
 */
package com.zoho.reports.sql.constants;

public class ZACLOSEDUSERZUIDSFETCHQRY
{
	public static final String QUERY_NAME = "ZAClosedUserZUIDSFetchQry";

	public static final String TEMPLATE_QUERY = "select USER_ZUID from ZDBDeleteUserDataAudit where usertype = 'CLOSED_USER'";

	public static final String DUMMY_QUERY = "select USER_ZUID from ZDBDeleteUserDataAudit where usertype = 'CLOSED_USER'";

	/*Arguments of the query*/
	public static class ARGS {
	}

    /*Column structure of the query*/
    public static final String USER_ZUID_KEY = "USER_ZUID";
    /**
     * USER_ZUID is at result column index 0, with USER_ZUID_KEY as its name, because it is the
     * only column selected.
     */
    public static final int USER_ZUID = 0;

}
