/*
 * Deletes ZDBFreshUserInfoNotes rows whose EMAILID is one of EMAILIDS. The
 * SINGLEQUOTED_OBJECT_ARRAY type fills the IN list with quoted, comma-separated values, as the
 * dummy's ('1','2','3') shows.
 */
package com.zoho.reports.sql.constants;

public class REMOVEFRESHUSERNOTES {	

public static class ARGS {
	public static final String EMAILIDS = "EMAILIDS";
	public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
}

public static final String QUERY_NAME = "RemoveFreshUserNotes";
public static final String TEMPLATE_QUERY = "DELETE FROM ZDBFreshUserInfoNotes WHERE EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})";
public static final String DUMMY_QUERY = "DELETE FROM ZDBFreshUserInfoNotes WHERE EMAILID IN ('1','2','3')";

}
