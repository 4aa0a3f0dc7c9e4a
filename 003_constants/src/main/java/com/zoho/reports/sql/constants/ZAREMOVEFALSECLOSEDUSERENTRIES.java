/*
 * Holds a named delete that removes ZDBDeleteUserDataAudit rows whose USER_ZUID is in the
 * CLOSED_USERS set.
 */
package com.zoho.reports.sql.constants;

public class ZAREMOVEFALSECLOSEDUSERENTRIES {
	public static final String QUERY_NAME="ZARemoveFalseClosedUserEntries";
	/**
	 * This token has no type suffix and no parentheses around it, so the text put in its place
	 * must supply the whole IN list, parentheses included.
	 */
	public static final String TEMPLATE_QUERY="delete from ZDBDeleteUserDataAudit where USER_ZUID in ${CLOSED_USERS}";
	public static final String DUMMY_QUERY="delete from ZDBDeleteUserDataAudit where USER_ZUID in UNVALIDATED_CLOSED_USERS";
	public static class ARGS{

		public static final String CLOSED_USERS="CLOSED_USERS";
				public static final String CLOSED_USERS_TYPE="NOT_DEFINED";

	}
}
