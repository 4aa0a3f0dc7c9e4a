/*
 * Computes one number from a list of email addresses by subtracting one count over IAMUSEREMAIL
 * from another.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTOFNONUSEREMAILIDFORSCHCREATION {

	public static final String QUERY_NAME = "GetCountOfNonUserEmailIdForSchCreation";

	/**
	 * All rows minus the rows not in the list equals the rows whose EMAIL_ID is in the list: with
	 * 10 rows, 3 of them holding listed addresses, 10 - 7 gives 3.
	 */
	public static final String TEMPLATE_QUERY = "select (select count(*) from IAMUSEREMAIL) - (select count(*) from IAMUSEREMAIL where EMAIL_ID NOT IN(${EMAILIDS:OBJECT_ARRAY}) )";

	public static final String DUMMY_QUERY = "select (select count(*) from IAMUSEREMAIL) - (select count(*) from IAMUSEREMAIL where EMAIL_ID NOT IN(\"1\",\"2\",\"3\") )";

	public static class ARGS {
        
        public static final String EMAILIDS_TYPE = "OBJECT_ARRAY";

        public static final String EMAILIDS = "EMAILIDS";
    }

	/**
	 * The difference has no alias, hence the LENGTHY_COL1 key.
	 */
	public static final int LENGTHY_COL1 = 0;

	public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
}
