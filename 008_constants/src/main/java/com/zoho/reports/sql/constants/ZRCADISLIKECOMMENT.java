/*
 * Defines a delete that removes one user's like from one comment. The argument named ID is
 * compared against the COMMENT_ID column, and ZUID identifies the user who liked it.
 */
package com.zoho.reports.sql.constants;

public class ZRCADISLIKECOMMENT {

	public static final String QUERY_NAME = "ZRCADisLikeComment";

	public static final String TEMPLATE_QUERY = "delete from ZRCALikes where COMMENT_ID=${ID:LONG} and ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRCALikes where COMMENT_ID=1 and ZUID=1";

	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
